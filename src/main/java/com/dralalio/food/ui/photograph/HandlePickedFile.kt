/*
 * Routes a picked image file by the current photograph mode: in photo mode its bytes are saved
 * through the view model, otherwise it is searched for a barcode. Toasts and callbacks run on the
 * main dispatcher, while the file reads and detection run in the caller's context.
 */
package com.dralalio.food.ui.photograph

import androidx.compose.runtime.MutableState

import com.dralalio.food.ui.FoodViewModel
import com.dralalio.food.utils.detectBarcode
import com.dralalio.food.view.ToastData
import com.dralalio.food.view.showToast

import io.github.vinceglb.filekit.core.PlatformFile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*处理图片文件*/
suspend fun handlePickedFile(
    selectPhotographModel: MutableState<PhotographModel>,
    mFoodViewModel: FoodViewModel,
    file: PlatformFile,
    onTakePhotoSuccess: (() -> Unit)? = null,
    onScanSuccess: ((String) -> Unit)? = null,
) {
    when (selectPhotographModel.value) {
        PhotographModel.TakePhoto -> {
            mFoodViewModel.saveTakePicture(file.readBytes())
            withContext(Dispatchers.Main) {
                onTakePhotoSuccess?.invoke()
            }
        }

        else -> {
            withContext(Dispatchers.Main) {
                showToast(
                    ToastData("图片识别中...")
                )
            }
            // A null detection result becomes an empty string, so the empty check below covers
            // both cases.
            val detectedBarcode = detectBarcode(file.readBytes()) ?: ""
            withContext(Dispatchers.Main) {
                if (detectedBarcode.isEmpty()) {
                    showToast(
                        ToastData("扫码识别失败")
                    )
                }
                // Only 13-character results reach the scan callback; other non-empty lengths are
                // dropped without a toast.
                when (detectedBarcode.length) {
                    13 -> {
                        onScanSuccess?.invoke(detectedBarcode)
                    }
                }
            }
        }
    }
}
/*处理图片文件*/
