/*
 * Pairs the iOS status bar and navigation bar colors for a FoodTheme.
 */
package com.dralalio.food.utils

import androidx.compose.ui.graphics.Color

data class IosPlatformTheme(
    val statusBarColor:Color ,
    val navBarColor:Color
)
