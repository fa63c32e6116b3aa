/*
 * Passes a fixed progress fraction and two colours straight to Material's LinearProgressIndicator.
 */
package com.dralalio.food.view.assembly

import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun FoodLinearProgressIndicator(
    value: Float,
    modifier: Modifier = Modifier,
    progressColor: Color,
    backgroundColor: Color
) {
    // value is the filled fraction, from 0 to 1.
    LinearProgressIndicator(value, modifier, progressColor, backgroundColor)
}
