// Stands in for the swipe-refresh module: Compose material's pull-refresh for refresh, and load-more when the
// content is dragged on past its end and let go.
package com.king.ultraswiperefresh

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter

@OptIn(ExperimentalMaterialApi::class)
class UltraSwipeRefreshState {
    var isRefreshing by mutableStateOf(false)
    var isLoading by mutableStateOf(false)
    var isFinishing by mutableStateOf(false)
    internal lateinit var pullRefreshState: PullRefreshState
}

@Composable
fun rememberUltraSwipeRefreshState() = remember { UltraSwipeRefreshState() }

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun UltraSwipeRefresh(
    state: UltraSwipeRefreshState,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    modifier: Modifier = Modifier,
    loadMoreEnabled: Boolean = true,
    headerIndicator: @Composable (UltraSwipeRefreshState) -> Unit = {},
    footerIndicator: @Composable (UltraSwipeRefreshState) -> Unit = {},
    content: @Composable () -> Unit,
) {
    state.pullRefreshState = rememberPullRefreshState(state.isRefreshing, onRefresh)
    val canLoadMore by rememberUpdatedState(loadMoreEnabled && !state.isRefreshing && !state.isLoading)
    val loadMore by rememberUpdatedState(onLoadMore)
    val endReached = remember {
        object : NestedScrollConnection {
            var pastEnd = false

            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                pastEnd = available.y < 0
                return Offset.Zero
            }

            override suspend fun onPreFling(available: Velocity): Velocity {
                if (pastEnd && canLoadMore) loadMore()
                pastEnd = false
                return Velocity.Zero
            }
        }
    }
    // A finished refresh or load shows its end state for a moment.
    LaunchedEffect(state) {
        snapshotFlow { state.isRefreshing || state.isLoading }.drop(1).filter { !it }.collect {
            state.isFinishing = true
            delay(500)
            state.isFinishing = false
        }
    }
    // Content is not shifted as the user pulls: the header row simply appears above it in the
    // Column, unlike the library's default mode, which moves the content down with the header.
    Box(modifier.pullRefresh(state.pullRefreshState).nestedScroll(endReached)) {
        Column {
            if (state.isRefreshing || state.pullRefreshState.progress > 0f) headerIndicator(state)
            Box(Modifier.weight(1f)) { content() }
            if (state.isLoading) footerIndicator(state)
        }
    }
}
