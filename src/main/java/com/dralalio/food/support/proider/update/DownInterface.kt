package com.dralalio.food.support.proider.update

import com.dralalio.food.support.proider.bean.AppUpdateBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

interface DownInterface {
    /**
     * As a StateFlow it always holds a value, so new collectors immediately get the latest state.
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
