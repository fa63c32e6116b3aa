/*
 * Handles scanner output: a 13-character text goes to the success callback and scanning is then
 * paused; other lengths are only logged.
 */
package com.dralalio.food.ui.photograph

import com.weltatra.qrscannerplugin.QRScannerPlugin

/*条形码扫码识别回调*/
fun qrCodeDetected(
    detectedText: String,
    onScanSuccess: ((String) -> Unit)? = null,
    qrScannerPlugin: QRScannerPlugin
) {
    println("QR Code Detected flow: $detectedText")
    when (detectedText.length) {
        13 -> {
            onScanSuccess?.invoke(detectedText)
            qrScannerPlugin.pauseScanning()
        }
    }
}
/*条形码扫码识别回调*/
