/*
 * Wraps Compose content in a Material theme whose colors follow the given SystemTheme and whose
 * density can be rescaled so a design width in dp fills the screen width. The computed density
 * replaces LocalDensity for the content while keeping the system font scale. Both the original and
 * the new density are published through LocalScreenConfiguration.
 */
package com.dralalio.food

import android.content.res.Configuration
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import com.dralalio.food.theme.LocalScreenConfiguration
import com.dralalio.food.theme.ScreenConfiguration
import com.dralalio.food.theme.DarkColorScheme
import com.dralalio.food.theme.LightColorScheme
import com.dralalio.food.utils.SystemTheme

/**
 * 根据设计稿宽度以及密度来计算组件尺寸
 */
@Composable
fun AndroidFoodAppTheme(
    appTheme: SystemTheme,
    size: DpSize? = null,
    content: @Composable () -> Unit,
) {
    val colors = when (appTheme) {
        SystemTheme.Light -> LightColorScheme
        SystemTheme.Dark -> DarkColorScheme
    }
    val density = LocalDensity.current.density
    println("density======>$density ,fontScale=====>${LocalDensity.current.fontScale}")
    val displayMetrics = LocalContext.current.resources.displayMetrics
    // With size given, the new density is screen width in px divided by the design width in dp.
    // For example, portrait 1080 px over a 360 dp width gives 3.0. In landscape size.height is the
    // divisor, so 2400 px over 800 gives 3.0. Without size the system density is kept.
    val newDensity = if (size != null) {
        val orientation = LocalConfiguration.current.orientation
        val designWidthDp = (if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            size.width
        } else {
            size.height
        }).value
        displayMetrics.widthPixels / designWidthDp
    } else {
        displayMetrics.density
    }
    val fontScale = LocalDensity.current.fontScale
    MaterialTheme(
        colorScheme = colors,
    ) {
        CompositionLocalProvider(
            LocalScreenConfiguration provides ScreenConfiguration(
                originalDensity = density, newDensity = newDensity
            ),
            LocalDensity provides Density(newDensity, fontScale),
        ) {
            content()
        }
    }
}
