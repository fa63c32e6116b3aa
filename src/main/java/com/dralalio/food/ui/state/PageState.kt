package com.dralalio.food.ui.state

/**
 * 渲染UI相关状态
 */
sealed class PageState {

    /**
     * 空状态、数据为空
     *
     * @param msg String
     */
    data class Empty(val msg: String) : PageState()

    /**
     * 加载状态
     * @property msg String
     */
    data class Loading(val msg: String) : PageState()

    /**
     * 错误状态
     *
     * @property message String 错误提示
     * @property e Throwable? 异常详情
     */
    data class Error(val message: String, val e: Throwable? = null) : PageState()

    /**
     * 请求成功可显示业务布局状态
     */
    data object Success: PageState() {
        /**
         * Every Success reference is the same instance, so assigning it again to a StateFlow emits
         * nothing.
         */
        override fun toString(): String {
            return "Success"
        }
    }

    /**
     * 附带任意数据的扩展页面状态
     * @property data Any
     */
    data class Extra(val data: Any) : PageState()

    /**
     * 初始空闲状态
     */
    data object Idle : PageState() {
        /**
         * Starting value of the page state flow.
         */
        override fun toString(): String {
            return "Idle"
        }
    }

}
