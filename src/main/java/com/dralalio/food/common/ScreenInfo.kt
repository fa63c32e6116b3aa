package com.dralalio.food.common

import androidx.compose.ui.unit.IntSize

/**
 * 获取屏幕宽高
 */
data class ScreenInfo(val screenDp: IntSize, val screenPx: IntSize, val isLandscape: Boolean, val density: Float? = 1f, @Deprecated("废弃了，通过FoodTheme 设置") var statusBarHeight: Int? = 0, @Deprecated("废弃了，通过FoodTheme 设置") var bottomBarHeight: Int? = 0)
