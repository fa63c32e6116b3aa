/*
 * Takes a photo as bytes, fetches upload credentials, uploads the bytes to object storage, then
 * asks the backend to recognize products from the upload result. The recognized product bean is
 * published through one read-only StateFlow, while page status (loading, empty, error, success) is
 * delegated to PageStateViewModel through IPageState. requestOssContentBean runs these steps in
 * order on the IO dispatcher, and any failed step ends the coroutine in an empty or error state.
 */
package com.dralalio.food.ui.photograph

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dralalio.food.ossplugin.ScreenShotCB
import com.dralalio.food.ossplugin.uploadOss
import com.dralalio.food.support.ModelManager
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal
import com.dralalio.food.ui.state.IPageState
import com.dralalio.food.ui.state.PageStateViewModel
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PhotographViewModel : ViewModel(), IPageState by PageStateViewModel() {
    /**
     * Stays null until a recognition returns a non-empty product list, and keeps its last value
     * when later calls fail.
     */
    private val _PhotographResult = MutableStateFlow<FoodBeanProductLocal.ProductBean?>(null)
    val ingredientGroupBean: StateFlow<FoodBeanProductLocal.ProductBean?> = _PhotographResult

    /**
     * Each call launches a separate coroutine, so earlier calls are not cancelled. The null check
     * on the bytes comes after the credential request, so a null image still costs one request.
     */
    fun requestOssContentBean(mTakePictureByteArray: ByteArray?) {
        showLoading("")
        // Exceptions thrown anywhere in the block, including from getOrThrow, reach this handler
        // and become an error state.
        viewModelScope.launch(
            Dispatchers.IO +
                    CoroutineExceptionHandler { _, throwable -> showError("加载失败", throwable) }) {
            showLoading("查询中 请稍后")
            val ossContentResult =
                ModelManager.http().oss().requestOssContentBean()
            if (ossContentResult.isFailure) {
                showEmpty("")
                return@launch
            }
            val ossContent = ossContentResult.getOrThrow()
            // All six fields must be non-empty because each one is passed with !! to uploadOss
            // below.
            if (ossContent.regionId.isNullOrEmpty()
                || ossContent.accessKeyId.isNullOrEmpty()
                || ossContent.accessKeySecret.isNullOrEmpty()
                || ossContent.securityToken.isNullOrEmpty()
                || ossContent.bucket.isNullOrEmpty()
                || ossContent.uploadPath.isNullOrEmpty()) {
                println("requestOssContentBean=====>$ossContent")
                showError("加载失败")
                return@launch
            }
            if (mTakePictureByteArray == null) {
                showError("数据异常")
                return@launch
            }
            // Turns the callback-based OSS upload into a suspending call with a timeout
            val uploadResult = withTimeoutOrNull(20000) {
                // The limit is 20000 ms. On expiry, withTimeoutOrNull returns null instead of
                // throwing, and a late callback resumes an already cancelled continuation, which
                // kotlinx ignores.
                suspendCancellableCoroutine<Pair<Boolean, String?>> { continuation ->
                    uploadOss(
                        mTakePictureByteArray,
                        ossContent.regionId!!,
                        ossContent.accessKeyId!!,
                        ossContent.accessKeySecret!!,
                        ossContent.securityToken!!,
                        ossContent.uploadPath!!,
                        ossContent.bucket!!,
                        object : ScreenShotCB {
                            override fun onResult(success: Boolean, result: String?) {
                                continuation.resume(Pair(success, result))
                            }
                        })
                    continuation.invokeOnCancellation { println("取消了") }
                }
            }
            if (uploadResult == null) {
                showError("超时了")
                return@launch
            }
            // The result string is required because it is the only input to requestCameraResult.
            if (!uploadResult.first || uploadResult.second.isNullOrEmpty()) {
                showError("上传失败了")
                return@launch
            }
            val productBeanResult =
                ModelManager.http().oss().requestCameraResult(uploadResult.second!!)
            if (productBeanResult.isSuccess) {
                val productBean = productBeanResult.getOrThrow()
                if (productBean.productList.isNullOrEmpty()) {
                    showEmpty("请拍摄清晰的食品配料表")
                    return@launch
                }
                // Setting the value on Main before showSuccess means collectors see the product
                // before the success state.
                withContext(Dispatchers.Main) {
                    _PhotographResult.value = productBean
                }
                showSuccess()
            }
            // This also runs after the success branch, but there exceptionOrNull is null. A failed
            // request shows its message or the fallback text.
            productBeanResult.exceptionOrNull()?.let {
                showError(it.message ?: "请求详情失败", it)
            }
        }
    }
}
