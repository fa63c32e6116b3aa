package com.dralalio.food.support.proider.net.exceptions

class FoodException : Exception {

    constructor(
        errorMsg: String? = null,
        e: Throwable? = null
    )

            : super(errorMsg, e)

    /**
     * When the cause is a FoodApiException, its server message replaces this exception's own text.
     */
    override val message: String?
        get() {
            val cause = cause
            if (cause is FoodApiException) {
                val apiException = cause as? FoodApiException
                return apiException?.let {
                    it.message
                }
            }
            return super.message
        }
}
