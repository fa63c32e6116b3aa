/*
 * Carries a server-reported error code alongside the error message as an exception.
 */
package com.dralalio.food.support.proider.net.exceptions

class FoodApiException(
    val code: String,
    errorMsg: String
) : Exception(errorMsg)
