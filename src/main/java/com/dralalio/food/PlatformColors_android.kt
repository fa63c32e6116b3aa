/*
 * Android composable that takes top and bottom bar colours; its body emits no UI.
 */
package com.dralalio.food

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun PlatformColors(
    topBarColor: Color,
    bottomBarColor: Color
) {

}
