/*
 * Defines a download contract that publishes its phase as a StateFlow, plus a mapping from each
 * phase to two display texts.
 */
package com.dralalio.food.support.proider.update

import com.dralalio.food.support.proider.bean.AppUpdateBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

interface DownInterface {
    /**
     * StateFlow always holds a current value, so new collectors see the latest phase at once.
     */
    val downState: StateFlow<AppDownState>
    /**
     * 初始化下载ViewModel
     */
    fun initDownViewModel(mCoroutineScope: CoroutineScope)

    /**
     * 开始下载
     */
    fun startDown(data: AppUpdateBean)
    /**
     * 取消下载
     */
    fun cancelDown()

    /**
     * 请求app更新
     */
    fun requestAppUpdate()


}

/**
 * The when covers every subclass without an else, so a new state won't compile until it gets a
 * title and message here.
 */
fun AppDownState.appDownStateToString(): Pair<String, String> {
    return when (this) {
        AppDownState.AppDownFail -> {
            Pair("应用下载失败", "请重新尝试下载应用安装包")
        }

        AppDownState.AppDownIde -> {
            Pair("应用等待下载", "新版本正在更新下载中，请耐心等待～")
        }

        is AppDownState.AppDownSuccess -> {
            Pair("应用下载成功", "正准备安装新版本，请稍后～")
        }

        is AppDownState.AppDownloading -> {
            Pair("应用正在更新", "新版本正在更新下载中，请耐心等待～")
        }

        AppDownState.AppDownStart -> {
            Pair("应用开始下载", "新版本正在更新下载中，请耐心等待～")
        }
    }
}
