/*
 * Uploads a local file to an OSS bucket using temporary STS credentials and reports the outcome to
 * a ScreenShotCB. uploadInner picks the endpoint, builds the object key from uploadPath and the
 * file name, and starts an asynchronous put. The SDK callback reports success after a 500 ms
 * delay, or failure at once. Both callback paths then delete the local file.
 */
package com.dralalio.food.ossplugin

import android.util.Log
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.dangbei.utils.Utils
import com.dralalio.food.utils.SystemPropertyUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File

private const val TAG = "OssHelper"

fun uploadInner(
    path: String, // 上传的文件路径
    regionId: String,
    accessKeyId: String,
    accessKeySecret: String,
    securityToken: String,
    uploadPath: String, // 上传上去的路径
    bucket: String,
    cb: ScreenShotCB
) {
    // Uses the food.server system property as the endpoint when it is set and non-empty; otherwise
    // it builds an https endpoint from regionId.
    val endpoint = SystemPropertyUtils.getString("food.server").takeUnless { it.isNullOrEmpty() } ?: "https://$regionId.aliyuncs.com"

    val credentialProvider: OSSCredentialProvider =
        OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken)

    val oss = OSSClient(Utils.getApp(), endpoint, credentialProvider)

    Log.e(
        "ccc",
        "cccccc OssHelper 开始上传 $path ${endpoint.replace("http", "ttp", ignoreCase = false)}"
    )

    val segments = path.split(File.separator)
    // The last segment after splitting on the separator is the file name: /data/files/food_1.jpg
    // gives food_1.jpg, and a path with no separator is used whole.
    val fileName = segments[segments.size - 1]
    Log.e(TAG, "cccccc ------------$uploadPath/$fileName")
    // This object key is what a successful upload reports: uploadPath shots with food_1.jpg gives
    // shots/food_1.jpg.
    val serverFilePath = "$uploadPath/$fileName"

    val put = PutObjectRequest(bucket, serverFilePath, path)
    try {
        // 任务在结束的时候，就会调用 onSuccess和 onFailure  不用多做处理
        Log.e("PutObject", "cccccc 真的开始上传了 $bucket $serverFilePath $path")
        // asyncPutObject returns at once, and the transfer's outcome comes only through onSuccess
        // or onFailure. The catch blocks below only see exceptions that the call itself throws
        // synchronously.
        oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            // 上传成功
            override fun onSuccess(
                request: PutObjectRequest?,
                result: PutObjectResult?
            ) {
                Log.e(
                    "PutObject",
                    "cccccc 上传成功啦"
                )
                // 删除，上传失败也删除
                CoroutineScope(Dispatchers.IO).launch {
                    // 延迟 500 毫秒后再回调并删除本地文件
                    delay(500)
                    // This runs in a new, unheld IO coroutine after the wait, so cb runs on an IO
                    // dispatcher thread, and nothing here can cancel the delayed work.
                    cb.onResult(true, serverFilePath)
                    // Deleting after cb returns keeps the local file present while the callback
                    // runs.
                    deleteOldFile(path)
                }

            }

            // 上传失败
            override fun onFailure(
                request: PutObjectRequest?,
                clientException: ClientException?,
                serviceException: ServiceException?
            ) {
                // On failure cb runs at once on the SDK thread, and result is the error message.
                cb.onResult(false, (clientException ?: serviceException)?.message)
                // As on success, the local file is removed after cb. The message is null when the
                // SDK passes neither exception.
                deleteOldFile(path)
            }
        })
    } catch (clientException: ClientException) {
        Log.e("RequestId", "cccccc 客户端异常 " + clientException.message)

        clientException.printStackTrace()
        // cb gets a fixed hint about the network or the clock; the exception text is only logged.
        cb.onResult(false, "请检查网络或者时间是否正常噢~")

    } catch (serviceException: ServiceException) {
        Log.e("RequestId", serviceException.requestId)
        Log.e("ErrorCode", serviceException.errorCode)
        Log.e("HostId", serviceException.hostId)
        Log.e("RawMessage", serviceException.rawMessage)
        //服务端异常
        Log.e(
            "RequestId",
            "cccccc 服务端异常 " + serviceException.message + "\n" + "RequestId " + serviceException.requestId + "\n" +
                    "ErrorCode " + serviceException.errorCode + "\n" +
                    "HostId " + serviceException.hostId + "\n" +
                    "RawMessage " + serviceException.rawMessage
        )
        cb.onResult(false, "服务端异常 " + serviceException.message)
    }
}

/**
 * Removes the local file if it exists. The result of delete is ignored, and any exception is
 * printed and swallowed so the callback flow is not interrupted.
 */
private fun deleteOldFile(path: String) {
    try {
        val file = File(path)
        if (file.exists()) {
            file.delete()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
