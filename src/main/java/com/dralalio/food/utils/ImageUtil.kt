/*
 * Builds Android bitmaps: a solid black image of a given size, a QR code rendered from a string,
 * and a copy of an image laid over a vertical two-color gradient. Each method allocates new
 * ARGB_8888 bitmaps, filling them from an int array through setPixels or by drawing through a
 * Canvas, and leaves its inputs unmodified. createQRCode returns null on any failure, while the
 * other two methods let exceptions propagate.
 */
package com.dralalio.food.utils

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.util.Hashtable

object ImageUtil {

    /**
     * 创建图片 将其转换为 黑色的bitmap
     * @return ImageBitmap
     */
    fun createBlackBitmap(width: Int, height: Int): ImageBitmap {
        // ARGB_8888 takes 4 bytes per pixel, so a 100x100 bitmap needs 40,000 bytes.
        val bitmap = android.graphics.Bitmap.createBitmap(
            width,
            height,
            android.graphics.Bitmap.Config.ARGB_8888
        )
        // The row-major array covers every pixel; passing a stride equal to width to setPixels
        // makes row r start at index r*width.
        val pixels = IntArray(width * height)
        for (i in pixels.indices) {
            pixels[i] = android.graphics.Color.BLACK
        }
        bitmap.setPixels(
            pixels,
            0,
            width,
            0,
            0,
            width,
            height
        )
        return bitmap.asImageBitmap()
    }

    fun createQRCode(url: String, width: Int, height: Int): android.graphics.Bitmap? {
        return try {
            val qrCodeWriter = QRCodeWriter()
            val hints = Hashtable<EncodeHintType, Any?>()
            // UTF-8 encodes non-ASCII text as UTF-8 bytes, level H is ZXing's highest error
            // correction level, and a margin of 1 keeps a one-module quiet zone around the code.
            hints[EncodeHintType.CHARACTER_SET] = "utf-8"
            hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
            hints[EncodeHintType.MARGIN] = 1
            val bitMatrix =
                qrCodeWriter.encode(url, BarcodeFormat.QR_CODE, width, height, hints)
            // Reads the size back from the matrix instead of using the requested width and height,
            // so the pixel array always matches what the writer produced.
            val w = bitMatrix.width
            val h = bitMatrix.height
            val data = IntArray(w * h)
            for (y in 0 until h) {
                for (x in 0 until w) {
                    // Set modules become opaque black and the rest opaque white; with w = 200, the
                    // cell at x=3, y=2 lands at index 2*200+3 = 403.
                    if (bitMatrix[x, y]) data[y * w + x] = android.graphics.Color.BLACK
                    else data[y * w + x] = android.graphics.Color.WHITE
                }
            }
            val bitmap = android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888)
            bitmap.setPixels(data, 0, w, 0, 0, w, h)
            bitmap
        } catch (e: Exception) {
            // Any exception from encoding or bitmap creation ends here, so callers must handle a
            // null result.
            null
        }
    }

    fun drawImageBackground(bitmap: ImageBitmap): android.graphics.Bitmap
    {
        // Copying gives a mutable ARGB_8888 duplicate, so the caller's bitmap is never drawn on.
        // The !! operator throws if copy returns null.
        val srcBitmap = bitmap.asAndroidBitmap().copy(android.graphics.Bitmap.Config.ARGB_8888,true)
        val destBitmap = android.graphics.Bitmap.createBitmap(srcBitmap!!.width,srcBitmap!!.height,android.graphics.Bitmap.Config.ARGB_8888)

        val canvas = android.graphics.Canvas(destBitmap!!)
        val paint = android.graphics.Paint()
        //创建线性渐变
        val mShader = android.graphics.LinearGradient(
            0f, 0f,
            0f,srcBitmap.height.toFloat(), intArrayOf(
                -0x3C0031, -0xA000D
            ), floatArrayOf(0f, 1f), android.graphics.Shader.TileMode.CLAMP
        )
        // The gradient runs vertically from the top edge to the source height, moving between the
        // two fixed colors at stops 0 and 1; CLAMP extends the end colors past that span.
        paint.setShader(mShader)
        // The full-size rectangle is painted first so the gradient sits underneath, and any
        // transparent pixels in the source then show it through.
        canvas.drawRect(
            android.graphics.Rect(
                0,
                0,
                destBitmap.width,
                destBitmap.height
            ), paint)
        // A null paint draws the source unchanged at the top-left, and because both bitmaps share
        // their size it covers the whole area.
        canvas.drawBitmap(srcBitmap,0f,0f,null)
        return destBitmap
    }
}
