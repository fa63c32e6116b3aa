@file:JvmName("PlatformKt")

package com.dralalio.food

import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toLowerCase

/**
 * Case-insensitive substring check, so a name such as "iOS" returns true.
 */
fun isMac(): Boolean = getPlatform().name
    .toLowerCase(Locale.current)
    .contains("ios")
