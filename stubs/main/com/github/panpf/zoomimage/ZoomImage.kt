// Stands in for the zoomimage library's zoomable images: coil3's AsyncImage and Compose's Image with pinch zoom and pan.
package com.github.panpf.zoomimage

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImage
import com.github.panpf.zoomimage.compose.ZoomState
import com.github.panpf.zoomimage.compose.rememberZoomState
import com.github.panpf.zoomimage.compose.zoomable

/**
 * Only pinch and drag act here; zoomimage's own images also zoom on a double tap.
 */
@Composable
fun CoilZoomAsyncImage(model: Any?, contentDescription: String?, modifier: Modifier = Modifier) =
    AsyncImage(model, contentDescription, modifier.zoomable(rememberZoomState()))

@Composable
fun ZoomImage(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    state: ZoomState = rememberZoomState(),
) = Image(painter, contentDescription, modifier.zoomable(state), contentScale = contentScale)
