/*
 * Declares a contract for an object that exposes a page's current PageState as a StateFlow and
 * moves it between idle, loading, success, error, empty and extra states. PageStateScreenImpl
 * draws one PageState: each case has an optional slot that overrides its built-in default view.
 * Success draws the content lambda, and Extra draws only through its slot.
 */
package com.dralalio.food.ui.state

import kotlinx.coroutines.flow.StateFlow
import androidx.compose.runtime.Composable
import com.dralalio.food.support.proider.net.exceptions.isNetError
import com.dralalio.food.ui.state.empty.EmptyContent
import com.dralalio.food.ui.state.error.ErrorContent
import com.dralalio.food.ui.state.error.NetErrorContent

interface IPageState {
    val pageState: StateFlow<PageState>
    fun showIdle()
    fun showLoading(msg: String)
    fun dismissLoadingDialog()
    fun showLoadingDialog()
    fun showSuccess()
    fun showError(msg: String, e: Throwable? = null)
    fun showEmpty(msg: String)
    fun showExPage(data: Any)
}

@Composable
fun PageStateScreenImpl(
    state: PageState,
    idle: (@Composable () -> Unit)? = null,
    empty: (@Composable () -> Unit)? = null,
    error: (@Composable () -> Unit)? = null,
    onRetry: (() -> Unit)? = null,
    netError: (@Composable () -> Unit)? = null,
    extra: (@Composable (Any?) -> Unit)? = null,
    loading: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    when (state) {
        is PageState.Idle -> {
            if (idle == null) {
                IdleContent()
            } else {
                idle.invoke()
            }
        }

        is PageState.Empty -> {
            if (empty == null) {
                EmptyContent()
            } else {
                empty.invoke()
            }
        }

        is PageState.Error -> {
            // A null e, or one whose isNetError is false, falls to the generic branch below. Only
            // an error reported as a network error reaches netError or NetErrorContent.
            if (state.e?.isNetError() == true) {
                if (netError == null) {
                    // Tapping retry does nothing when onRetry is null.
                    NetErrorContent(state.message, { onRetry?.invoke() })
                } else {
                    // A custom netError slot gets neither state.message nor onRetry, so it must
                    // wire retry itself.
                    netError.invoke()
                }
            } else {
                if (error == null) {
                    // Likewise, a null onRetry leaves retry without effect.
                    ErrorContent(showRetry = true, click = { onRetry?.invoke() })
                } else {
                    error.invoke()
                }
            }
        }

        is PageState.Loading -> {
            if (loading == null) {
                // The default loader shows the Loading state's msg text.
                LoadingContent(state.msg)
            } else {
                loading.invoke()
            }
        }

        PageState.Success -> {
            content.invoke()
        }

        is PageState.Extra -> {
            // If no extra slot is given, an Extra state draws nothing; state.data is passed
            // through unchanged.
            extra?.invoke(state.data)
        }
    }
}
