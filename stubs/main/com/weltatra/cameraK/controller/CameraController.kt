// Stands in for the CameraK library's camera controller: a camera is a device, so this one's frame is the picture
// file that the Android system property food.camera.frame names.
package com.weltatra.cameraK.controller

import android.os.SystemProperties
import com.weltatra.cameraK.emums.Directory
import com.weltatra.cameraK.emums.ImageFormat
import com.weltatra.cameraK.enums.CameraLens
import com.weltatra.cameraK.enums.FlashMode
import com.weltatra.cameraK.enums.TorchMode
import com.weltatra.cameraK.result.ImageCaptureResult
import java.io.File

interface CameraPlugin {
    fun initialize(cameraController: CameraController)
}

class CameraController internal constructor() {
    suspend fun takePicture(): ImageCaptureResult =
        try {
            ImageCaptureResult.Success(frameFile().readBytes())
        } catch (e: Exception) {
            ImageCaptureResult.Error(e)
        }

    /**
     * Does nothing here, as do stopSession and the Builder setters, whose arguments are ignored;
     * CameraK's controller works the real torch and session.
     */
    fun toggleTorchMode(on: Boolean) {}

    fun stopSession() {}

    class Builder {
        private val plugins = mutableListOf<CameraPlugin>()
        fun setCameraLens(cameraLens: CameraLens) = this
        fun setFlashMode(flashMode: FlashMode) = this
        fun setImageFormat(imageFormat: ImageFormat) = this
        fun setDirectory(directory: Directory) = this
        fun setTorchMode(torchMode: TorchMode) = this
        fun addPlugin(plugin: CameraPlugin) = apply { plugins += plugin }
        fun build() = CameraController().also { controller -> plugins.forEach { it.initialize(controller) } }
    }
}

internal fun frameFile() = File(SystemProperties.get("food.camera.frame"))
