/*
 * A demo screen for a pull-to-refresh list that also loads more rows. Three pieces of state drive
 * it: the refresh state, the row count and a flag that turns load-more on or off. Refreshing waits
 * two seconds, sets 20 rows and turns load-more on. Each load-more waits two seconds and adds 20
 * rows. An effect turns load-more off once 60 rows exist. The footer shows text that depends on
 * the refresh state.
 */
package com.dralalio.food.ui.test

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.king.ultraswiperefresh.UltraSwipeRefresh
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.king.ultraswiperefresh.indicator.classic.ClassicRefreshHeader
import com.king.ultraswiperefresh.rememberUltraSwipeRefreshState
import com.dralalio.food.utils.foodTheme
import com.dralalio.food.utils.throttleClicks

import food.libs.refresh.refresh_indicator_classic.generated.resources.Res
import food.libs.refresh.refresh_indicator_classic.generated.resources.usr_load_completed
import food.libs.refresh.refresh_indicator_classic.generated.resources.usr_loading
import food.libs.refresh.refresh_indicator_classic.generated.resources.usr_pull_up_to_load
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource

@Composable
fun TestPullRefreshScreen() {
    // UltraSwipeRefresh Data / State
    val refreshState = rememberUltraSwipeRefreshState()
    // Starts at one row, so a single item is visible before the first refresh.
    var ultraItemCount by remember { mutableIntStateOf(1) }
    // Starts false, so the footer is disabled and the end-of-list text shows until the first
    // refresh.
    var ultraEnableLoadMore by remember { mutableStateOf(false) }

    val scope = rememberCoroutineScope()

    // Restarts each time isFinishing changes, reading the row count at that moment. Example: loads
    // go 20, 40, 60; after the third, isFinishing becomes false while the count is 60, so
    // load-more switches off.
    LaunchedEffect(refreshState.isFinishing) {
        if (ultraItemCount >= 60 && !refreshState.isFinishing) {
            // “没有更多数据了”底部文本，在列表底部展示
            ultraEnableLoadMore = false
        }
    }
    Box(
        modifier = Modifier.fillMaxSize().foodTheme(),
        contentAlignment = Alignment.TopStart
    ) {
        UltraSwipeRefresh(
            state = refreshState,
            onRefresh = {
                scope.launch {
                    // The data changes before isRefreshing is cleared, so the header hides only
                    // after the 20 new rows are in state. The two-second delay stands in for a
                    // request.
                    refreshState.isRefreshing = true
                    delay(2000)
                    ultraItemCount = 20
                    ultraEnableLoadMore = true
                    refreshState.isRefreshing = false
                }
            },
            onLoadMore = {
                scope.launch {
                    refreshState.isLoading = true
                    delay(2000)
                    // Adds rows with no cap of its own; the effect above stops further loads once
                    // the count reaches 60.
                    ultraItemCount += 20
                    refreshState.isLoading = false
                }
            },
            loadMoreEnabled = ultraEnableLoadMore,
            modifier = Modifier.fillMaxHeight(), // 关键：占满可用高度
            headerIndicator = { ClassicRefreshHeader(it) },
            footerIndicator = { CustomClassicFooter(it) },
        ) {
            LazyColumn(modifier = Modifier
                .background(Color.White)
                .fillMaxHeight()) {
                // Emits one lazy item per index, with titles and contents numbered from 1 rather
                // than 0.
                for (i in 0 until ultraItemCount) {
                    item {
                        ColumnItem(title = "UltraSwipeRefresh列表标题" + (i + 1), content = "UltraSwipeRefresh列表内容" + (i + 1))
                        HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp), color = Color(0xFFF2F3F6))
                    }
                }
                // Shown whenever load-more is off, which includes the initial state before any
                // refresh, not only the end of the data.
                if (!ultraEnableLoadMore) {
                    item {
                        // “没有更多数据了”底部文本，在列表底部展示
                        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) { Text("没有更多数据了", color = Color(0xFFAFB4C6)) }
                    }
                }
            }
        }
    }
}


@Composable
fun ColumnItem(
    title: String,
    content: String,
    onClick: () -> Unit = {}
) {
    // throttleClicks comes before padding, so it applies to the whole padded row.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .throttleClicks { onClick() }
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title, color = Color(0xFF333333),
            fontSize = 16.sp,
        )
        Text(
            text = content,
            color = Color(0xFF999999),
            fontSize = 14.sp
        )

    }


}

/**
 * Picks the footer text from the swipe state passed in by UltraSwipeRefresh.
 */
@Composable
fun CustomClassicFooter(state: UltraSwipeRefreshState) {
    Box(modifier = Modifier.fillMaxWidth().height(50.dp), contentAlignment = Alignment.Center) {
        Text(
            stringResource(
                when {
                    // isLoading is checked first, so the loading text wins if both flags are true;
                    // with neither flag set, the pull-up prompt shows.
                    state.isLoading -> Res.string.usr_loading
                    state.isFinishing -> Res.string.usr_load_completed
                    else -> Res.string.usr_pull_up_to_load
                }
            ),
            color = Color(0xFF666666),
            fontSize = 14.sp
        )
    }
}
