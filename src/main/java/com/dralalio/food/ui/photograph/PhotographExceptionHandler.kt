/*
 * A coroutine exception handler that shows a retry toast and prints the stack trace for uncaught
 * exceptions in coroutines that carry it.
 */
package com.dralalio.food.ui.photograph

import com.dralalio.food.view.ToastData
import com.dralalio.food.view.showToast

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/*自定义异常捕获器*/
class PhotographExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    /**
     * The context argument is not used.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        showToast(
            ToastData("请重试！")
        )
        exception.printStackTrace()
    }
}
/*自定义异常捕获器*/
