/*
 * Holds a system bar colour and whether its icons are drawn dark.
 */
package com.dralalio.food.utils

import androidx.compose.ui.graphics.Color

data class AndroidPlatformTheme(
    val barColor: Color,
    val darkIcons: Boolean,
)
