/*
 * Coroutine exception handler that shows one fixed toast for any uncaught failure. The context and
 * exception passed to it are not used.
 */
package com.dralalio.food.ui.share

import com.dralalio.food.view.ToastData
import com.dralalio.food.view.showToast

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class ShareExceptionHandler(key: CoroutineExceptionHandler.Key) : CoroutineExceptionHandler,
    AbstractCoroutineContextElement(key) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        showToast(ToastData("分享失败"))
    }
}
