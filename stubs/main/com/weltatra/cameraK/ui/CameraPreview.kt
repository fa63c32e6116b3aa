// Stands in for the CameraK library's preview: a dark box showing the stand-in camera's frame, if one is set.
package com.weltatra.cameraK.ui

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import com.weltatra.cameraK.controller.CameraController
import com.weltatra.cameraK.controller.frameFile

@Composable
fun CameraPreview(
    modifier: Modifier = Modifier,
    cameraConfiguration: CameraController.Builder.() -> Unit,
    onCameraControllerReady: (CameraController) -> Unit,
) {
    val controller = remember { CameraController.Builder().apply(cameraConfiguration).build() }
    // Read once on first composition, so later changes to the file are not shown; CameraK's
    // preview shows the live camera image.
    val frame = remember { frameFile().takeIf { it.isFile }?.readBytes()?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }?.asImageBitmap() }
    LaunchedEffect(controller) { onCameraControllerReady(controller) }
    Box(modifier.background(Color.DarkGray)) {
        if (frame != null) Image(frame, null, Modifier.matchParentSize(), contentScale = ContentScale.Crop)
    }
}
