/*
 * Draws a top bar with a back arrow at the start, a centered single-line title and an optional
 * bottom divider, and a variant that adds a share icon at the end. FoodStatusBar stacks every
 * child in one Box and places each with align rather than in a row. FoodStatusShareBar adds
 * nothing of its own but passes its share icon through the extra slot. Taps on either icon go
 * through throttleClicks to the caller's callbacks.
 */
package com.dralalio.food.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralalio.food.theme.divide
import com.dralalio.food.theme.text_primary
import com.dralalio.food.utils.throttleClicks

import food.composeapp.generated.resources.Res
import food.composeapp.generated.resources.icon_arrow_left
import food.composeapp.generated.resources.icon_share

import org.jetbrains.compose.resources.painterResource

/**
 * The default modifier supplies the white background, full width and 48dp height, so a caller
 * passing its own modifier loses all three and must set them again.
 */
@Composable
fun FoodStatusBar(
    text: String,
    modifier: Modifier = Modifier
        .background(color = Color.White)
        .fillMaxWidth()
        .height(48.dp),
    onBackCallback: () -> Unit,
    showDivider: Boolean? = true,
    extra: (@Composable BoxScope.() -> Unit)? = null,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(Res.drawable.icon_arrow_left),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .width(24.dp)
                .height(24.dp)
                .offset {
                    // Shifts the 24dp arrow 12dp in from the start edge, converted to whole pixels
                    // for the current density; at density 2.0 that is 24px.
                    IntOffset(12.dp.toPx().toInt(), 0)
                }
                .throttleClicks {
                    onBackCallback.invoke()
                }
        )

        Text(
            text = text,
            modifier = Modifier.align(Alignment.Center),
            color = text_primary,
            fontSize = 16.sp,
            fontWeight = FontWeight.W500,
            textAlign = TextAlign.Center,
            maxLines = 1
        )

        // The extra content runs in this Box's scope after the arrow and title, so it can call
        // align and draws on top of them.
        if (extra != null) {
            extra()
        }

        // Because the flag is nullable, null is treated like false and only an explicit true draws
        // the 1dp line.
        if (showDivider == true) {
            Spacer(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(color = divide)
            )
        }
    }
}

@Composable
fun FoodStatusShareBar(
    text: String,
    modifier: Modifier = Modifier
        .background(color = Color.White)
        .fillMaxWidth()
        .height(48.dp),
    showShareIcon: Boolean = true,
    showDivider: Boolean? = true,
    onBackCallback: () -> Unit,
    onShareCallback: (() -> Unit)? = null,
) {
    FoodStatusBar(
        text = text,
        modifier = modifier,
        onBackCallback = onBackCallback,
        showDivider = showDivider,
        extra = {
            if (showShareIcon) {
                Image(
                    painter = painterResource(Res.drawable.icon_share),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .width(24.dp)
                        .height(24.dp)
                        .offset {
                            // The negative 12dp moves the share icon in from the end edge,
                            // matching the arrow's inset on the other side.
                            IntOffset(-12.dp.toPx().toInt(), 0)
                        }
                        .throttleClicks {
                            // With no share callback the icon is still shown, but tapping it does
                            // nothing.
                            onShareCallback?.invoke()
                        }
                )
            }
        }
    )
}
