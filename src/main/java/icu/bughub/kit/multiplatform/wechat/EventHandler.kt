/*
 * Callback contract through which incoming requests and responses are delivered as value objects.
 */
package icu.bughub.kit.multiplatform.wechat

interface EventHandler {
    fun onReq(req: BaseReq)

    fun onResp(resp: BaseResp)
}
