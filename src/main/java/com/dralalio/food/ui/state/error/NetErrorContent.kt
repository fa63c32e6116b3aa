/*
 * Draws a full-screen network-error state as a top-to-bottom stack: a wifi image, a fixed bold
 * headline, a hint line and a rounded, outlined retry button. The caller supplies an optional hint
 * text and the action run when the button is tapped. The composable holds no state of its own, so
 * it shows whatever it is given on each recomposition.
 */
package com.dralalio.food.ui.state.error

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralalio.food.theme.brand_300
import com.dralalio.food.theme.text_primary
import com.dralalio.food.theme.text_third
import com.dralalio.food.utils.throttleClicks

import food.composeapp.generated.resources.Res
import food.composeapp.generated.resources.img_wifi

import org.jetbrains.compose.resources.painterResource

/**
 * msg replaces only the grey hint line, and click is called from the retry button.
 */
@Composable
fun NetErrorContent(msg: String? = null, click: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The content is pushed down by a fixed 174dp rather than centred vertically, so its
        // position does not change with screen height.
        Spacer(Modifier.height(174.dp))
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(Res.drawable.img_wifi),
                contentDescription = null,
                modifier = Modifier.width(100.dp).height(100.dp)
            )
            Spacer(Modifier.height(16.dp))
            // The 24dp box fixes the headline's slot height, so the spacing below stays the same
            // whatever the text measures.
            Box(
                modifier = Modifier.height(24.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "哎呀，网络连接好像掉链子啦",
                    color = text_primary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            Spacer(Modifier.height(8.dp))
            Box(
                modifier = Modifier.height(16.dp),
                contentAlignment = Alignment.Center
            ) {
                // Both null and "" fall back to the built-in hint, so msg = "" shows the default
                // line rather than an empty one.
                Text(
                    text = if(msg.isNullOrEmpty()) "无法连接到网络，请确保网络正常后再次尝试" else msg,
                    color = text_third,
                    fontSize = 14.sp
                )
            }

            Spacer(Modifier.height(32.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With a 60dp spacer on each side and weight(1f) on the button, the button takes
                // the remaining row width: a 360dp row would leave 240dp for it.
                Spacer(Modifier.width(60.dp))
                // The 40dp corner radius equals the 40dp height, so the ends are fully rounded,
                // and the background, border and clip all use that same shape.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(40.dp)
                            .background(
                                color = Color.Transparent,
                            shape = RoundedCornerShape(40.dp)
                        )
                        .border(width = 1.dp, color = brand_300, shape = RoundedCornerShape(40.dp))
                        .clip(RoundedCornerShape(40.dp))
                        .throttleClicks { click() },
                    contentAlignment = Alignment.TopStart
                ) {
                        // The label is centred with its own align(Center), so the box's TopStart
                        // default does not apply to it, and maxLines = 1 keeps it on a single
                        // line.
                        Text(
                            "重新加载",
                            modifier = Modifier.align(Alignment.Center),
                            color = brand_300,
                            fontSize = 16.sp,
                            textAlign = TextAlign.Center,
                            maxLines = 1
                        )
                    }
                Spacer(Modifier.width(60.dp))
            }
        }
    }
}
