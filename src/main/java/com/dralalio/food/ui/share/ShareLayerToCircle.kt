/*
 * Captures a graphics layer as a bitmap and passes it to shareToWechat with the flag true, but
 * only when checkWxAndApi(true) passes.
 */
package com.dralalio.food.ui.share

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer

import com.dralalio.food.checkWxAndApi
import com.dralalio.food.shareToWechat

import kotlinx.coroutines.CoroutineScope

internal class ShareLayerToCircle(private val graphicsLayer: GraphicsLayer) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The bitmap is captured before the check. Nothing is caught here, so errors go to the
        // launching coroutine's exception handling.
        val bitmap: ImageBitmap = graphicsLayer.toImageBitmap()
        if (checkWxAndApi(true)) {
            shareToWechat(true, bitmap)
        }
    }
}
