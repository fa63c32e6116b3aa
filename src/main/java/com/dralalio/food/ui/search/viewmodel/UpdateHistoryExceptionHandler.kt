/*
 * Prints uncaught failures of the updateHistory coroutine to standard output; the key getter
 * registers it under the standard handler key.
 */
package com.dralalio.food.ui.search.viewmodel

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.CoroutineContext

internal class UpdateHistoryExceptionHandler :CoroutineExceptionHandler{
    override val key: CoroutineContext.Key<*>
        get() = CoroutineExceptionHandler
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        println("updateHistory error:$exception")
    }

}
