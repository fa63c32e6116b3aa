/*
 * Describes the host platform: its name, status and bottom bar heights, screen and device info,
 * and an exit action.
 */
package com.dralalio.food

import com.dralalio.food.common.DevicesInfo
import com.dralalio.food.common.ScreenInfo
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toLowerCase

interface Platform {
    val name: String
    val statusBarHeight: Int
    val bottomBarHeight: Int
    fun exit()
    fun useScreenInfo(): ScreenInfo
    fun deviceInfo(): DevicesInfo
}

/**
 * Lower-cases the platform name and checks that it contains "ios".
 */
fun isMac(): Boolean = getPlatform().name
    .toLowerCase(Locale.current)
    .contains("ios")
