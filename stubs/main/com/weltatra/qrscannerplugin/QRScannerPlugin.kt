// Stands in for the camera's QR scanner plugin module: while scanning, reads QR codes and barcodes from the
// camera's frames with ZXing and emits them.
package com.weltatra.qrscannerplugin

import android.graphics.BitmapFactory
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.weltatra.cameraK.controller.CameraController
import com.weltatra.cameraK.controller.CameraPlugin
import com.weltatra.cameraK.result.ImageCaptureResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class QRScannerPlugin(private val scope: CoroutineScope) : CameraPlugin {
    private val codes = MutableSharedFlow<String>()
    val qrCodeFlow: SharedFlow<String> = codes
    private var cameraController: CameraController? = null
    private var job: Job? = null

    override fun initialize(cameraController: CameraController) {
        this.cameraController = cameraController
    }

    fun isCameraAvailable() = cameraController != null

    fun startScanning() {
        pauseScanning()
        job = scope.launch {
            while (true) {
                readCode()?.let { codes.emit(it) }
                delay(500)
            }
        }
    }

    fun pauseScanning() {
        job?.cancel()
        job = null
    }

    fun resumeScanning() = startScanning()

    private suspend fun readCode(): String? {
        val picture = cameraController?.takePicture() as? ImageCaptureResult.Success ?: return null
        val bitmap = BitmapFactory.decodeByteArray(picture.byteArray, 0, picture.byteArray.size) ?: return null
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
        return try {
            MultiFormatReader().decode(image, mapOf(DecodeHintType.TRY_HARDER to true)).text
        } catch (e: ReaderException) {
            null
        }
    }
}

@Composable
fun rememberQRScannerPlugin(scope: CoroutineScope) = remember(scope) { QRScannerPlugin(scope) }
