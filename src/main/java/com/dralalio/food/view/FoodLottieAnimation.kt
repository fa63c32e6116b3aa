/*
 * Shows a looping Kottie animation read from a bundled resource file. The path's bytes are read
 * once in a coroutine and stored as text in state. That update recomposes the function, so the
 * composition is rebuilt from the loaded text. The animation state then drives playback through
 * isPlaying.
 */
package com.dralalio.food.view

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

import food.composeapp.generated.resources.Res

import kottieComposition.KottieCompositionSpec
import kottieComposition.animateKottieCompositionAsState
import kottieComposition.rememberKottieComposition

import KottieAnimation

@OptIn(org.jetbrains.compose.resources.ExperimentalResourceApi::class)
@Composable
fun FoodLottieAnimation(modifier: Modifier = Modifier, isPlaying:Boolean, path: String) {
    // Stays empty until the coroutine below finishes reading the file.
    var animation by remember { mutableStateOf("") }

    // The Unit key runs this read once while the function stays in composition.
    LaunchedEffect(Unit) {
        animation = Res.readBytes(path).decodeToString()
    }

    val composition =
        rememberKottieComposition(
            spec = KottieCompositionSpec.File(animation)
        )

    val animationState =
        animateKottieCompositionAsState(
            composition = composition,
            isPlaying = isPlaying,
            iterations = Int.MAX_VALUE
        )

    KottieAnimation(
        modifier = modifier.fillMaxSize(),
        composition = composition,
        progress = { animationState.value.progress })
}
