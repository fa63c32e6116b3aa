/*
 * Draws a header bar by stacking layers in one Box: a cropped background picture, a back arrow at
 * the top start, a one-line centred title, an optional bottom divider and an optional share icon
 * at the top end. The caller controls how visible the picture and title are through
 * backgroundAlpha and textAlpha. Taps on both icons pass through throttleClicks before reaching
 * the callbacks.
 */
package com.dralalio.food.view

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralalio.food.theme.divide
import com.dralalio.food.theme.text_primary
import com.dralalio.food.utils.throttleClicks

import food.composeapp.generated.resources.Res
import food.composeapp.generated.resources.hotspot_head_background
import food.composeapp.generated.resources.icon_arrow_left
import food.composeapp.generated.resources.icon_share

import org.jetbrains.compose.resources.painterResource

@Composable
fun HotspotHeadView(
    text: String,
    modifier: Modifier = Modifier.background(Color.White).fillMaxWidth().height(48.dp),
    showShare:Boolean = true,
    textAlpha: Float = 1.0f,
    backgroundAlpha: Float = 0f,
    onBackCallback:() -> Unit,
    showDivider: Boolean?=true,
    onShareCallback:(()->Unit)?=null
) {
    Box(
        modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Image(painter = painterResource(Res.drawable.hotspot_head_background), contentDescription = null,
            modifier = Modifier.align(Alignment.TopCenter).fillMaxWidth().height(256.dp).graphicsLayer {
                // backgroundAlpha defaults to 0, so the 256.dp picture stays invisible unless the
                // caller raises it; it is set inside graphicsLayer rather than through a separate
                // alpha modifier.
                alpha = backgroundAlpha
            },
            contentScale = ContentScale.Crop)
        // The 12.dp offset is converted to pixels and truncated by toInt, so the arrow sits 12
        // whole pixels' worth in from the top-left corner.
        Image(painter = painterResource(Res.drawable.icon_arrow_left), contentDescription = null,
            modifier = Modifier.align(Alignment.TopStart)
                .width(24.dp).height(24.dp)
                .offset { IntOffset(12.dp.toPx().toInt(), 12.dp.toPx().toInt()) }
                .throttleClicks { onBackCallback() })
        // The title's alpha is a threshold, not a fade: textAlpha 0.6 shows it fully, while 0.5 or
        // lower hides it completely.
        Text(text = text,
            color = text_primary, textAlign = TextAlign.Center,
            fontSize = 16.sp,
            fontWeight = FontWeight.W500, maxLines = 1,
            modifier = Modifier.align(Alignment.TopCenter)
                .alpha(if (textAlpha > 0.5f) 1f else 0f)
                .offset { IntOffset(0, 12.dp.toPx().toInt()) }
        )
        // showDivider is nullable, and comparing with == true makes null behave like false.
        if (showDivider == true){
            Spacer(modifier = Modifier.align(Alignment.BottomCenter)
                .fillMaxWidth().height(1.dp).background(divide))
        }
        if (showShare){
            // The icon is drawn whenever showShare is true, even if onShareCallback is null, in
            // which case a tap does nothing; the negative x offset moves it 12.dp in from the
            // right edge.
            Image(painter = painterResource(Res.drawable.icon_share), contentDescription = null,
                modifier = Modifier.align(Alignment.TopEnd)
                    .width(24.dp).height(24.dp)
                    .offset { IntOffset(-(12.dp.toPx().toInt()), 12.dp.toPx().toInt()) }
                    .throttleClicks { onShareCallback?.invoke() })
        }
    }

}
