package com.dralalio.food.ui.state

import kotlinx.coroutines.flow.StateFlow

interface IPageState {
    val pageState: StateFlow<PageState>
    fun showIdle()
    fun showLoading(msg: String)
    fun dismissLoadingDialog()
    fun showLoadingDialog()
    fun showSuccess()
    /**
     * A null e always renders as a generic error, never network.
     */
    fun showError(msg: String, e: Throwable? = null)
    fun showEmpty(msg: String)
    fun showExPage(t: Any)
}
