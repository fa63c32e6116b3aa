/*
 * Captures a graphics layer as a bitmap and hands it to saveImg inside a suspend block.
 */
package com.dralalio.food.ui.share

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer

import com.dralalio.food.saveImg

import kotlinx.coroutines.CoroutineScope

internal class SaveLayerImage(private val graphicsLayer: GraphicsLayer) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any Exception from capture or saving is only printed, so the caller never sees a
        // failure.
        try {
            val bitmap: ImageBitmap = graphicsLayer.toImageBitmap()
            saveImg(bitmap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
