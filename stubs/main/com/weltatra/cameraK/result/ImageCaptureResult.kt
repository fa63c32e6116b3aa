// Stands in for the CameraK library's capture result.
package com.weltatra.cameraK.result

sealed class ImageCaptureResult {
    class Success(val byteArray: ByteArray) : ImageCaptureResult()
    class Error(val exception: Exception) : ImageCaptureResult()
}
