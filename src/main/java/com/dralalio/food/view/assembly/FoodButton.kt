/*
 * Draws a single-line, pill-shaped text button. A Box paints a 20dp rounded background, sends taps
 * through throttleClicks to onClick, then pads the centred label inside.
 */
package com.dralalio.food.view.assembly

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralalio.food.theme.brand_300
import com.dralalio.food.utils.throttleClicks

/**
 * The caller's modifier comes first and the background, click and padding are chained after it, so
 * caller sizing wraps the whole button.
 */
@Composable
fun FoodButton(
    text: String,
    modifier: Modifier = Modifier,
    textColor: Color = Color.White,
    backgroundColor: Color = brand_300,
    contentPadding: PaddingValues = PaddingValues(horizontal = 28.dp, vertical = 10.dp),
    onClick: () -> Unit
) {
    // Padding comes after background and the click, so contentPadding is inner space inside the
    // rounded background and the click area.
    Box(
        contentAlignment = Alignment.Center, modifier = modifier
            .background(backgroundColor, RoundedCornerShape(20.dp))
            .throttleClicks { onClick() }
            .padding(contentPadding)) {
        // With softWrap off and maxLines 1, the label stays on one line and the button never grows
        // taller.
        Text(
            text,
            color = textColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.W500,
            softWrap = false,
            maxLines = 1
        )
    }
}
