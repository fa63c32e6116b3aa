// Stands in for the zoomimage library's zoom state: scale and offset driven by Compose's own transform gestures.
package com.github.panpf.zoomimage.compose

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput

class ZoomState {
    internal var scale by mutableFloatStateOf(1f)
    internal var offset by mutableStateOf(Offset.Zero)
}

@Composable
fun rememberZoomState() = remember { ZoomState() }

internal fun Modifier.zoomable(state: ZoomState) = clipToBounds()
    .pointerInput(state) {
        // Only pinch zoom, kept between 1 and 8 times, and pan are handled here; zoomimage also
        // zooms on double tap and flings, which this stub leaves out.
        detectTransformGestures { _, pan, zoom, _ ->
            state.scale = (state.scale * zoom).coerceIn(1f, 8f)
            state.offset = if (state.scale == 1f) Offset.Zero else state.offset + pan
        }
    }
    .graphicsLayer {
        scaleX = state.scale
        scaleY = state.scale
        translationX = state.offset.x
        translationY = state.offset.y
    }
