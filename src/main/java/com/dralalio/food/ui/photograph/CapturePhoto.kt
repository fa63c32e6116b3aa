/*
 * Takes a picture through the controller in the state and, on success, hands the bytes to the view
 * model and then runs the optional success callback; a capture error is logged and shown as a
 * retry toast.
 */
package com.dralalio.food.ui.photograph

import androidx.compose.runtime.MutableState

import com.weltatra.cameraK.controller.CameraController
import com.weltatra.cameraK.result.ImageCaptureResult
import com.dralalio.food.ui.FoodViewModel
import com.dralalio.food.view.ToastData
import com.dralalio.food.view.showToast

/*保存图片*/
suspend fun capturePhoto(
    cameraController: MutableState<CameraController?>,
    mFoodViewModel: FoodViewModel,
    onTakePhotoSuccess: (() -> Unit)? = null,
) {
    // A null controller yields a null result, which falls to the else branch.
    val image = cameraController.value?.takePicture()
    when (image) {
        is ImageCaptureResult.Success -> {
            mFoodViewModel.saveTakePicture(image.byteArray)
            // Callback exceptions are printed and do not leave this function.
            try {
                onTakePhotoSuccess?.invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        is ImageCaptureResult.Error -> {
            image.exception.printStackTrace()
            println("Image Capture Error: ${image.exception.message}")
            showToast(
                ToastData("请重试！")
            )
        }

        else -> {
            println("Image Capture Error")
        }
    }
}
/*保存图片*/
