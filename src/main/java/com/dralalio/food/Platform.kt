package com.dralalio.food

import com.dralalio.food.common.DevicesInfo
import com.dralalio.food.common.ScreenInfo

/**
 * Per-platform services. On Android, getPlatform() supplies an AndroidPlatform instance.
 */
interface Platform {
    val name: String
    val statusBarHeight: Int
    val bottomBarHeight: Int
    fun exit()
    fun useScreenInfo(): ScreenInfo
    fun deviceInfo(): DevicesInfo
}
