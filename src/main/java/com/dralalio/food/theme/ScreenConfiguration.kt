package com.dralalio.food.theme

/**
 * 屏幕信息
 */
data class ScreenConfiguration(
    /**
     * 原始的density
     */
    var originalDensity: Float = 1f,
    /**
     * 修改后的density
     */
    var newDensity: Float = 1f
)
