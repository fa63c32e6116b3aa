/*
 * Shows a full-screen error state in Compose: an icon, a title, a message and, when asked, an
 * outlined refresh button. The caller can override the texts and icon, which all have defaults.
 * The click callback is reached only through the button, so it runs only when showRetry is true.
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralalio.food.theme.brand_300
import com.dralalio.food.theme.text_primary
import com.dralalio.food.theme.text_third
import com.dralalio.food.utils.throttleClicks

import food.composeapp.generated.resources.Res
import food.composeapp.generated.resources.icon_img_photograph_result

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * click is required even when showRetry is false; in that case it is never called.
 */
@Composable
fun ErrorContent(
    message: String? = null,
    showRetry: Boolean = false,
    title: String = "加载错误",
    icon: DrawableResource = Res.drawable.icon_img_photograph_result,
    click: () -> Unit
) {
    Column(
        Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Places the group a fixed 174 dp below the top instead of centering it vertically.
        Spacer(Modifier.height(174.dp))
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.width(100.dp).height(100.dp)
            )
            Spacer(Modifier.height(16.dp))
            Text(
                text = title,
                color = text_primary,
                fontSize = 16.sp
            )
            Spacer(Modifier.height(8.dp))
            // A null message falls back to the built-in default text.
            Text(
                text = message ?: "加载错误，请重试",
                color = text_third,
                fontSize = 14.sp
            )
            Spacer(Modifier.height(32.dp))
            // With showRetry false the button row is left out, but the 32 dp spacer above it still
            // renders.
            if (showRetry) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // This spacer and the one after the box leave their widths to the weighted
                    // box, so the button is 120 dp narrower than the row. With 360 dp available,
                    // the button is 240 dp wide.
                    Spacer(Modifier.width(60.dp))
                    val shape = RoundedCornerShape(40.dp)
                    // Taps go through throttleClicks rather than calling click directly. The clip
                    // and border share the 40 dp rounded shape with the background.
                    Box(
                        Modifier.weight(1f).height(40.dp).background(
                            color = Color.Transparent, shape = shape
                        ).clip(RoundedCornerShape(40.dp))
                            .border(1.dp, brand_300, RoundedCornerShape(40.dp))
                            .throttleClicks { click() },
                    ) {
                        // maxLines = 1 keeps the label on one line inside the 40 dp height.
                        Text(
                            "刷新",
                            Modifier.align(Alignment.Center),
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
}
