/*
 * Decodes image bytes into Compose bitmaps and reads UPC-A, EAN-13 or Code 39 barcodes from them
 * with ZXing. Barcode reading goes from bytes to an Android Bitmap to syncDecodeQRCode. That
 * function retries over several downsampling levels and two rotations against one shared
 * MultiFormatReader. The preview path, toComposeImageBitmap, shrinks the image to 40% and keeps
 * its central half in each dimension.
 */
package com.dralalio.food.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Log
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.dangbei.utils.ImageUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import java.util.EnumSet
import java.util.Hashtable
import java.util.Vector

/**
 * Shared by every decode call, so these format hints apply to all of them. No TRY_HARDER or
 * PURE_BARCODE hint is set here.
 */
private val reader: MultiFormatReader = MultiFormatReader().apply {
    setHints(mapOf(DecodeHintType.POSSIBLE_FORMATS to ArrayList<BarcodeFormat>().apply {
        add(BarcodeFormat.UPC_A)
        add(BarcodeFormat.EAN_13)
        add(BarcodeFormat.CODE_39)
    }))
}

fun loadBitmap(bytes: ByteArray): ImageBitmap {
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size).asImageBitmap()
}

/**
 * Bytes that BitmapFactory cannot decode give a null bitmap, which syncDecodeQRCode turns into a
 * null result.
 */
fun detectBarcode(bytes: ByteArray): String? {
    return syncDecodeQRCode(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
}




private fun initReader(): MultiFormatReader {
    val reader = MultiFormatReader()
    //解码设置编码方式为：utf-8，
    val hints = Hashtable<DecodeHintType, Any>()
    val decodeFormats = Vector<BarcodeFormat>()
    val formatSet = EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.EAN_13, BarcodeFormat.CODE_39)

    hints[DecodeHintType.TRY_HARDER] = java.lang.Boolean.TRUE
    hints[DecodeHintType.PURE_BARCODE] = java.lang.Boolean.TRUE
    decodeFormats.addAll(formatSet)
    //设置解码的格式
    hints[DecodeHintType.POSSIBLE_FORMATS] = decodeFormats
    hints[DecodeHintType.CHARACTER_SET] = "UTF-8"
    reader.setHints(hints)

    return reader
}

/**
 * Returns the first decoded text. It returns null when the bitmap is null, when no attempt
 * succeeds, or when a sampling step throws.
 */
fun syncDecodeQRCode(bitmap: Bitmap?): String? {

    if (bitmap == null) return null
    var i = 0

    while (i < 10) {
        try {
            val next = i + 1
            // 采样率依次为1..9，最后一次回到1
            val sample = if (next > 9) i - 8 else next
            var sampled = ImageUtils.compressBySampleSize(bitmap, sample)
            // j = 0 rotates by 0 degrees and j = 1 turns the result by 90, so each sample size is
            // tried upright and then a quarter turn.
            for (j in 0 until 2) {
                try {
                    Log.e("ccc", "cccccc begin getValue lalallaal i is $i j is $j sampleSize is $sample")
                    sampled = ImageUtils.rotate(sampled!!, j * 90, (sampled.width / 2).toFloat(), (sampled.height / 2).toFloat())
                    val width = sampled.width
                    val height = sampled.height
                    val pixels = IntArray(width * height)
                    sampled.getPixels(pixels, 0, width, 0, 0, width, height)
                    val source = RGBLuminanceSource(width, height, pixels)
                    val binaryBitmap = BinaryBitmap(HybridBinarizer(source))
                    // decodeWithState throws when no barcode is found. The inner catch swallows
                    // that, so the next rotation or sample size is tried.
                    val result: Result = reader.decodeWithState(binaryBitmap)
                    Log.e("ccc", "cccccc final getValue i is $i j is $j sampleSize is $sample")
                    return result.text
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            i = next
        } catch (e: Exception) {
            Log.e("ccc", "cccccc exception is ${e.message}")
            e.printStackTrace()
            break
        }
    }
    return null
}


/**
 * Recycles the passed bitmap, so callers must not use it afterwards. Example: 1000×800 scales to
 * 400×320, and the 200×160 centre crop then starts at (100, 80).
 */
private fun scaleCropBitmap(origin: Bitmap): Bitmap {
    //先缩放原图
    var origin = origin
    val scale = 0.4f
    val matrix = Matrix()
    matrix.postScale(scale, scale)
    val bitmap: Bitmap = Bitmap.createBitmap(
        origin,
        0,
        0,
        origin.width,
        origin.height,
        matrix,
        true
    )
    origin.recycle()
    origin = bitmap
    val originWidth: Int = origin.width
    val originHeight: Int = origin.height
    val newWidth: Int = originWidth / 2
    val newHeight: Int = originHeight / 2
    val x: Int = (originWidth - newWidth) / 2
    val y: Int = (originHeight - newHeight) / 2
    return Bitmap.createBitmap(origin, x, y, newWidth, newHeight)
}

fun ByteArray.toComposeImageBitmap(): ImageBitmap {
    // The !! throws NullPointerException when the bytes are not a decodable image.
    val bitmap: Bitmap = BitmapFactory.decodeByteArray(this, 0, this.size)!!
    return scaleCropBitmap(bitmap).asImageBitmap()
}
