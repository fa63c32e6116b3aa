/*
 * Carries optional request fields, each defaulting to null when not supplied.
 */
package icu.bughub.kit.multiplatform.wechat

data class BaseReq(
    val transaction: String? = null,
    val openId: String? = null,
    val type: Int? = null,
    val checkArgs: Boolean? = null
) {

}
