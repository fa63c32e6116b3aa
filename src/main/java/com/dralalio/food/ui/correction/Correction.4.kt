package com.dralalio.food.ui.correction

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralalio.food.support.proider.bean.FoodBeanLocal
import com.dralalio.food.theme.text_primary
import com.dralalio.food.theme.text_third
import com.dralalio.food.utils.CustomShade
import com.dralalio.food.utils.throttleClicks
import food.composeapp.generated.resources.Res
import food.composeapp.generated.resources.icon_arrow_small_right
import food.composeapp.generated.resources.setting_bottom_line
import org.jetbrains.compose.resources.painterResource

@Composable
fun typeSelectView(type: FoodBeanLocal.CorrectType, onTypeClick: () -> Unit) {
    // The click modifier comes after the horizontal padding, so the 20dp side margins fall outside
    // the area it covers.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(horizontal = 20.dp)
            .throttleClicks { onTypeClick() },
        contentAlignment = Alignment.TopStart
    ) {
        // The Row inside fills the size it is given, so the Card spans the whole padded 48dp box
        // rather than wrapping its text.
        Card(
            modifier = Modifier.CustomShade()
        ) {
            // The 14dp top and bottom padding leaves 48 − 28 = 20dp of content height. That
            // matches the 20dp arrow icon, so changing the outer height or this padding changes
            // how the row fits.
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 16.dp, end = 12.dp, top = 14.dp, bottom = 14.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // A fixed 64dp slot keeps the underline image and the label the same width.
                Box(Modifier.width(64.dp).fillMaxHeight()) {
                    // The 1dp bottom padding lifts the 6dp underline just off the bottom edge of
                    // the 20dp slot.
                    Box(modifier = Modifier.fillMaxSize().padding(bottom = 1.dp)) {
                        Image(
                            modifier = Modifier
                                .width(64.dp)
                                .height(6.dp)
                                .align(Alignment.BottomCenter),
                            contentDescription = null,
                            painter = painterResource(Res.drawable.setting_bottom_line)
                        )
                    }
                    // This is declared after the underline box, so the label is drawn on top of
                    // the line.
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text(
                            text = "纠错类型",
                            color = text_primary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
                // Takes all leftover width, pushing the type text and the arrow to the end of the
                // row.
                Spacer(modifier = Modifier.weight(1f))
                Box(
                    modifier = Modifier.fillMaxHeight().wrapContentWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = type.s,
                        color = text_third,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                    )
                }
                Spacer(modifier = Modifier.width(4.dp).fillMaxHeight())
                Image(
                    painter = painterResource(Res.drawable.icon_arrow_small_right),
                    modifier = Modifier.size(20.dp),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(text_third),
                )
            }
        }
    }
}
