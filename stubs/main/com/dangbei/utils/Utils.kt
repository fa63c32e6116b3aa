// Stands in for com.dangbei.utils (not served): the same members of the served com.blankj.utilcode.util.
package com.dangbei.utils

typealias Utils = com.blankj.utilcode.util.Utils
typealias ProcessUtils = com.blankj.utilcode.util.ProcessUtils
typealias BarUtils = com.blankj.utilcode.util.BarUtils
typealias FileIOUtils = com.blankj.utilcode.util.FileIOUtils
typealias FileUtils = com.blankj.utilcode.util.FileUtils
typealias ImageUtils = com.blankj.utilcode.util.ImageUtils
typealias ToastUtils = com.blankj.utilcode.util.ToastUtils

object NetUtil {
    fun isNetworkAvailable(): Boolean = com.blankj.utilcode.util.NetworkUtils.isConnected()
}

object AppUtils {
    fun isAppInstalled(pkgName: String) = com.blankj.utilcode.util.AppUtils.isAppInstalled(pkgName)

    /** Finishes every activity and ends the app's process. */
    fun exitApp() {
        com.blankj.utilcode.util.ActivityUtils.finishAllActivities()
        android.os.Process.killProcess(android.os.Process.myPid())
    }
}
