/*
 * Submits a correction report for a food item, optionally with an image attached. requestCorrect
 * sets correctStatus to ING and then takes one of two paths. With image bytes, uploadImage fetches
 * upload credentials, uploads the bytes within a 20-second limit and reports through a callback.
 * On success, a new coroutine builds the request body around the returned path. Without bytes, the
 * body is built directly. Both paths end in requestSubmitInner, which sets SUCCESS or FAILED from
 * the result of the correct call.
 */
package com.dralalio.food.ui.correction

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dralalio.food.ossplugin.ScreenShotCB
import com.dralalio.food.ossplugin.uploadOss
import com.dralalio.food.support.ModelManager
import com.dralalio.food.support.proider.bean.FoodBeanLocal.CorrectType
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal.CorrectStatus
import com.dralalio.food.support.proider.bean.FoodBeanRequestBody.FoodRequestBody

import kotlin.coroutines.resume

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow

class CorrectionViewModel : ViewModel() {

    /**
     * Holds the submission state shared by all methods: ING while a request runs, then FAILED or
     * SUCCESS.
     */
    var correctStatus = MutableStateFlow(CorrectStatus.INIT)
    var first: Boolean = true

    fun requestCorrect(
        byteArray: ByteArray?,
        type: CorrectType,
        content: String?,
        code: String?,
    ) {
        // While a request is in flight, further calls are ignored; from INIT, FAILED or SUCCESS a
        // new submission may start.
        if (correctStatus.value == CorrectStatus.ING) return
        correctStatus.value = CorrectStatus.ING
        viewModelScope.launch(Dispatchers.IO) {
            if (byteArray != null) {
                uploadImage(byteArray) { uploadResult, uploadPath ->
                    if (!uploadResult) {
                        correctStatus.value = CorrectStatus.FAILED
                    } else {
                        // The callback is a plain lambda and cannot suspend, so a new coroutine is
                        // launched to call the suspending requestSubmitInner.
                        viewModelScope.launch(Dispatchers.IO) {
                            // uploadImage only reports true with a non-empty path, so the image
                            // list holds that single path here.
                            val foodBeanRequestBody = FoodRequestBody(
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                code,
                                null,
                                type.label,
                                content,
                                mutableListOf<String>(uploadPath ?: "")
                            )
                            requestSubmitInner(foodBeanRequestBody)
                        }
                    }
                }
                //上传图片
            } else {
                //不上传图片
                val foodBeanRequestBody = FoodRequestBody(
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    code,
                    null,
                    type.label,
                    content,
                    null
                )
                requestSubmitInner(foodBeanRequestBody)
            }
        }

    }

    /**
     * On every path that returns normally, callBack is called exactly once, either with false and
     * null or with true and a non-empty path.
     */
    private suspend fun uploadImage(
        byteArray: ByteArray,
        callBack: (uploadResult: Boolean, uploadPath: String?) -> Unit
    ) {
        // The credentials come back as a Result; a failed lookup ends the upload before any bytes
        // are sent.
        val requestRet = ModelManager.http().oss().requestOssContentBean()
        if (requestRet.isFailure) {
            callBack(false, null)
            return
        }
        val requestOssContentBean = requestRet.getOrThrow()
        // Each credential field must be non-empty; if any one is missing, the upload reports
        // failure without being attempted.
        if (requestOssContentBean.regionId.isNullOrEmpty()) {
            callBack(false, null)
            return
        }
        if (requestOssContentBean.accessKeyId.isNullOrEmpty()) {
            callBack(false, null)
            return
        }
        val accessKeySecret = requestOssContentBean.accessKeySecret
        val securityToken = requestOssContentBean.securityToken
        val bucket = requestOssContentBean.bucket
        val uploadPath = requestOssContentBean.uploadPath
        if (accessKeySecret.isNullOrEmpty()
            || securityToken.isNullOrEmpty()
            || bucket.isNullOrEmpty()
            || uploadPath.isNullOrEmpty()
        ) {
            callBack(false, null)
            return
        }
        // null when the upload does not finish within 20 seconds
        val uploadRet = withTimeoutOrNull(timeMillis = 20000L) {
            // Turns the callback-based uploadOss into a suspending call that resumes with the pair
            // of success flag and result string.
            suspendCancellableCoroutine<Pair<Boolean, String?>> {
                uploadOss(
                    byteArray,
                    requestOssContentBean.regionId,
                    requestOssContentBean.accessKeyId,
                    accessKeySecret,
                    securityToken,
                    uploadPath,
                    bucket,
                    object : ScreenShotCB {
                        override fun onResult(success: Boolean, result: String?) {
                            // If the timeout has already cancelled the continuation, this resume
                            // is ignored.
                            it.resume(success to result)
                        }
                    }
                )
                it.invokeOnCancellation {
                    println("取消了")
                }
            }
        }
        if (uploadRet == null) {
            callBack(false, null)
            return
        }
        // A reported success without a path still counts as failure; for example, (true, null)
        // becomes callBack(false, null).
        if (!uploadRet.first || uploadRet.second.isNullOrEmpty()) {
            callBack(false, null)
            return
        }
        callBack(uploadRet.first, uploadRet.second)
    }

    /**
     * The result is either a success or a failure, so exactly one of the two branches below runs.
     * Both post the state change to the main dispatcher.
     */
    private suspend fun requestSubmitInner(foodBeanRequestBody: FoodRequestBody) {
        val correct = ModelManager.http().oss().correct(foodBeanRequestBody)
        if (correct.isSuccess) {
            MainScope().launch {
                correctStatus.value = CorrectStatus.SUCCESS
            }
        }

        if (correct.exceptionOrNull() != null) {
            MainScope().launch {
                correctStatus.value = CorrectStatus.FAILED
            }
        }
    }
}
