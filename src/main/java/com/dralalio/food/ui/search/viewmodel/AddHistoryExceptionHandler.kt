/*
 * Prints uncaught failures of the addHistory coroutine to standard output; an instance is added to
 * that launch's context.
 */
package com.dralalio.food.ui.search.viewmodel

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.CoroutineContext

internal class AddHistoryExceptionHandler :CoroutineExceptionHandler{
    override val key: CoroutineContext.Key<*>
        get() = CoroutineExceptionHandler
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        println("addHistory error:$exception")
    }
}
