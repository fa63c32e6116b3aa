/*
 * Turns the share bean's link into a QR code image and publishes it through a Compose state
 * holder. It has the shape of a suspend block that takes a CoroutineScope, so it can be passed
 * wherever such a block is run.
 */
package com.dralalio.food.ui.share

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.toArgb

import com.dralalio.food.support.proider.bean.FoodBeanShareLocal

import kotlinx.coroutines.CoroutineScope

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.decodeToImageBitmap

import qrcode.QRCode
import qrcode.QRCodeBuilder

// Renders the share link as a black square QR code into the bitmap state.
@OptIn(ExperimentalResourceApi::class)
internal class QrBitmapLoader(
    private val bean: FoodBeanShareLocal.QrCodeBean, private val state: MutableState<ImageBitmap?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val builderEncode: QRCodeBuilder =
            QRCode.ofSquares().withColor(Color.Black.toArgb()).withSize(60)
        // A null link is encoded as an empty string. The rendered bytes are decoded into an
        // ImageBitmap, and writing state.value lets any composable that reads it recompose.
        state.value = builderEncode.build(bean.link ?: "").renderToBytes().decodeToImageBitmap()
    }
}
