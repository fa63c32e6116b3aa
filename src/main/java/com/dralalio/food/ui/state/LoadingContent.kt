/*
 * Shows a full-screen loading state: a 100 dp animation placed 174 dp from the top, then one bold
 * line of message text, all laid out under a density taken from the screen configuration.
 */
package com.dralalio.food.ui.state

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralalio.food.theme.LocalScreenConfiguration
import com.dralalio.food.theme.text_primary
import com.dralalio.food.view.FoodLottieAnimation

@Composable
fun LoadingContent(msg: String? = null) {
    // Nothing here writes this flag, so it stays true and the animation is always asked to play.
    val playing by remember {
        mutableStateOf(true)
    }
    // Lay out at the device's original density while keeping the current font scale.
    CompositionLocalProvider(
        LocalDensity provides Density(LocalScreenConfiguration.current.originalDensity, LocalDensity.current.fontScale)
    ) {
        // Top arrangement with fixed spacers keeps the animation at a fixed offset instead of
        // centring it vertically.
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(modifier = Modifier.height(174.dp))
            Box(modifier = Modifier.size(100.dp), contentAlignment = Alignment.Center) {
                FoodLottieAnimation(modifier = Modifier
                    .size(100.dp)
                    .align(Alignment.Center), playing, "files/loading.json")
            }
            Spacer(modifier = Modifier.height(16.dp))
            // Null and empty msg both fall back to the built-in text; any non-empty message is
            // shown instead, cut to one line within 320 dp.
            Text(
                modifier = Modifier.widthIn(
                    max = 320.dp
                ),
                fontSize = 16.sp, fontWeight = FontWeight.Bold, color = text_primary, maxLines = 1, text = msg.takeIf { !it.isNullOrEmpty() } ?: "加载中...")
            // Leaves an 8 dp gap below the text.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
