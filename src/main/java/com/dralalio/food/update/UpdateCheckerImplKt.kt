@file:JvmName("UpdateCheckerImplKt")

package com.dralalio.food.update

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.dangbei.utils.FileUtils
import com.dangbei.utils.ToastUtils
import com.dangbei.utils.Utils
import com.dralalio.food.R

/**
 * msg only labels the log line. Any failure here, including a FileProvider problem, is caught and
 * shown as a short toast.
 */
fun Context.installLatestApk(msg: String,file: String) {
    System.out.println("====installLatestApk===========>" + msg + "====>" + file)
    try {
        // 通过Intent安装APK文件
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        val fileByPath = FileUtils.getFileByPath(file)

        // The authority must match a provider declared in the manifest with this suffix, and the
        // file must lie within its paths; otherwise getUriForFile throws IllegalArgumentException.
        val providerString = "${Utils.getApp().packageName}.utilcode.provider"
        val data = FileProvider.getUriForFile(Utils.getApp(), providerString,fileByPath)

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        Utils.getApp().baseContext.grantUriPermission(
            Utils.getApp().packageName, data,
            Intent.FLAG_GRANT_READ_URI_PERMISSION
        )
        // This MIME type sends the VIEW intent to the package installer.
        intent.setDataAndType(data, "application/vnd.android.package-archive")
        this.startActivity(intent)
    } catch (e: Throwable) {
        e.printStackTrace()
        ToastUtils.showShort(ContextCompat.getString(Utils.getApp(),R.string.app_update_failed))
    }
}
