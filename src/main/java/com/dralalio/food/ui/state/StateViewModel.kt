/*
 * Wraps a PageStateViewModel in an Android ViewModel so page state survives configuration changes.
 * Every IPageState call and the pageState flow are forwarded to one private delegate.
 */
package com.dralalio.food.ui.state

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.StateFlow

class StateViewModel : ViewModel(), IPageState {
    /**
     * The delegate is created once per ViewModel instance, so every collector of pageState reads
     * the same flow.
     */
    private val delegate = PageStateViewModel()

    override fun showLoading(msg: String) = delegate.showLoading(msg)

    override fun showLoadingDialog() = delegate.showLoadingDialog()

    override fun dismissLoadingDialog() = delegate.dismissLoadingDialog()

    override fun showError(msg: String, e: Throwable?) = delegate.showError(msg, e)

    override fun showSuccess() = delegate.showSuccess()

    override fun showEmpty(msg: String) = delegate.showEmpty(msg)

    override fun showExPage(data: Any) = delegate.showExPage(data)

    override fun showIdle() = delegate.showIdle()

    override val pageState: StateFlow<PageState>
        get() = delegate.pageState
}
