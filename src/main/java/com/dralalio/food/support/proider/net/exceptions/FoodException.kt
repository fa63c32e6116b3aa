/*
 * Folds errors from the network calls into one FoodException type and tells network failures from
 * the rest. handleException keeps the original error as the cause and rethrows coroutine
 * cancellation. FoodException's message then prefers the text of a FoodApiException cause.
 * isNetError checks a FoodException's cause first, then looks for known network exception names in
 * the error's own toString.
 */
package com.dralalio.food.support.proider.net.exceptions

import coil3.network.HttpException
import kotlinx.coroutines.CancellationException

class FoodException : Exception {

    constructor(
        errorMsg: String? = null,
        e: Throwable? = null
    )

            : super(errorMsg, e)

    /**
     * When the cause is a FoodApiException, its message wins over the constructor text, so
     * FoodException("requestHotspotList 请求失败", FoodApiException("E1", "bad page")) reports "bad
     * page".
     */
    override val message: String?
        get() {
            val cause = cause
            if (cause is FoodApiException) {
                return cause.message
            }
            return super.message
        }
}

/**
 * Returns a FoodException with the original throwable kept as cause; a FoodException is returned as
 * it is, and a coroutine cancellation is thrown on, so that it still cancels the caller.
 */
fun Throwable.handleException() : FoodException {

    if (this is CancellationException) throw this
    return if (this is FoodException) {
        this
    } else if (this is FoodApiException) {
        FoodException(e = this)
    } else if (this is HttpException) {
        FoodException(e = this)
    } else if (this.toString().contains("UnknownHostException")) {
        FoodException(errorMsg = "网络异常，请检查网络", e = this)
    } else {
        FoodException(errorMsg = "", e = this)
    }
}


/**
 * Matches on substrings of toString(), which holds the class name and the message, so a message
 * that merely names one of these types also counts. For a FoodException whose cause is not a net
 * error, its own text is still checked.
 */
fun Throwable.isNetError(): Boolean {
    if (this is FoodException) {
        val cause = this.cause
        cause?.let {
            if (cause.isNetError()) return true
        }
    }
    if (this.toString().contains("UnknownHostException")) {
        return true
    }
    if (this.toString().contains("SSLException")) {
        return true
    }
    if (this.toString().contains("SocketException")) {
        return true
    }
    if (this.toString().contains("SocketTimeoutException")) {
        return true
    }
    if (this.toString().contains("HttpException")) {
        return true
    }
    if (this.toString().contains("SSLHandshakeException")) {
        return true
    }
    if (this.toString().contains("ConnectException")) {
        return true
    }
    if (this.toString().contains("SSLProtocolException")) {
        return true
    }
    if (this.toString().contains("SSLPeerUnverifiedException")) {
        return true
    }
    return false
}
