/*
 * Prints uncaught failures of the product recommendation request started by requestHostSearch; the
 * message uses the requestComponentHostSearch label.
 */
package com.dralalio.food.ui.search.viewmodel

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.CoroutineContext

internal class RequestHostSearchProductExceptionHandler :CoroutineExceptionHandler{
    override val key: CoroutineContext.Key<*>
        get() = CoroutineExceptionHandler
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        println("requestComponentHostSearch error:$exception")
    }

}
