/*
 * Holds one page state in a StateFlow that starts at Idle. Each show method replaces the current
 * value with the matching PageState, so collectors see only the latest state.
 */
package com.dralalio.food.ui.state

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PageStateViewModel : IPageState {


    /**
     * StateFlow skips a value equal to the current one, so calling showLoading("a") twice emits
     * once, and so does calling showSuccess twice.
     */
    private val _PageState: MutableStateFlow<PageState> = MutableStateFlow(PageState.Idle)

    override fun showLoading(msg: String) {
        _PageState.value = PageState.Loading(msg)
    }

    override fun showLoadingDialog() {

    }

    override fun dismissLoadingDialog() {

    }

    override fun showError(msg: String, e: Throwable?) {
        _PageState.value = PageState.Error(msg, e)
    }

    override fun showSuccess() {
        _PageState.value = PageState.Success
    }

    override fun showEmpty(msg: String) {
        _PageState.value = PageState.Empty(msg)
    }

    override fun showExPage(data: Any) {
        _PageState.value = PageState.Extra(data)
    }

    override fun showIdle() {
        _PageState.value = PageState.Idle
    }

    /**
     * Typed as a read-only StateFlow, so callers of this property cannot set the value directly.
     */
    override val pageState: StateFlow<PageState>
        get() = _PageState
}
