/*
 * Declares an empty composable screen that renders nothing.
 */
package com.dralalio.food.ui.test

import androidx.compose.runtime.Composable

@Composable
fun TestScreenshotScreen() {
}
