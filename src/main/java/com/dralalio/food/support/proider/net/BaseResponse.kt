/*
 * Generic serializable envelope for a server reply: payload, error message and code, and a
 * nullable success flag.
 */
package com.dralalio.food.support.proider.net

import kotlinx.serialization.Serializable

@Serializable
class BaseResponse<T> {
    var errMessage: String? = null
    var data: T? = null
    var errCode: String? = ""
    var success: Boolean? = false

    /**
     * A null success counts as failure.
     */
    fun isSuccessful(): Boolean {
        return success ?: false
    }

    override fun toString(): String {
        return "BaseResponse{" + "message='" + errMessage + '\'' + ", data=" + data + ", success=" + success + ", errCode=" + errCode + '}'
    }
}
