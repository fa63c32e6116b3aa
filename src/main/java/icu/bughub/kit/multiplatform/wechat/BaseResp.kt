/*
 * Response value passed to `EventHandler.onResp`, holding response text, error details and request
 * echo fields.
 */
package icu.bughub.kit.multiplatform.wechat

data class BaseResp(
    val code: String = "",
    val extMsg: String = "",
    val errCode: Int? = 0,
    val errStr: String? = null,
    val transaction: String? = null,
    val openId: String? = null,
    val type: Int? = null,
    val checkArgs: Boolean? = null
) {

}
