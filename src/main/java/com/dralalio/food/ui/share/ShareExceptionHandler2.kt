package com.dralalio.food.ui.share

import com.dralalio.food.view.ToastData
import com.dralalio.food.view.showToast

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class ShareExceptionHandler2(key: CoroutineExceptionHandler.Key) : CoroutineExceptionHandler,
    AbstractCoroutineContextElement(key) {
    /**
     * Behaves like ShareExceptionHandler: one fixed toast for any failure, and the exception is
     * dropped.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        showToast(ToastData("分享失败"))
    }
}
