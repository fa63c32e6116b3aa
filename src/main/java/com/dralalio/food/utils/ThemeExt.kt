/*
 * Maps stored theme text to a SystemTheme. Also builds a root Modifier that sets the status bar
 * colors on every composition, paints the background and can inset content from the system bars.
 */
package com.dralalio.food.utils

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.dralalio.food.getPlatform
import com.dralalio.food.setStatusBarContentColor
import com.dralalio.food.theme.color_background

fun String.toSystemTheme(): SystemTheme {
    // Only the exact, case-sensitive text "Dark" maps to Dark; anything else, e.g. "dark", falls
    // back to Light.
    return if (this == "Dark") {
        SystemTheme.Dark
    } else SystemTheme.Light
}

@Composable
fun Modifier.foodTheme(
    theme: FoodTheme = FoodTheme.Light,
    statusPadding: Boolean? = true,
    background: Color = color_background
): Modifier {
    // Applies the theme's status bar content color on each platform
    setStatusBarContentColor(theme.mAndroidPlatformTheme, theme.mIosPlatformTheme)
    // A null statusPadding is treated like false, so only an explicit true adds the bar insets.
    return if (statusPadding == true) {
        getPlatform()
        // The background is applied before the insets, so the color fills behind the status and
        // navigation bars while content is pushed inward.
        background(background)
            .statusBarsPadding()
            .navigationBarsPadding()
    } else background(background)
}
