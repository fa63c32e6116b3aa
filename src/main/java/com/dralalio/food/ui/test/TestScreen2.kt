/*
 * A demo list that combines pull-to-refresh with load-more, and both paths write the same
 * itemCount. The list starts with 20 rows. While the footer row is composed, it waits two seconds
 * and adds 20 rows, until there are 60. A pull waits two seconds and resets the list to 20 rows,
 * and refreshing drives the indicator.
 */
package com.dralalio.food.ui.test

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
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
import com.dralalio.food.utils.foodTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TestScreen2() {
    var itemCount by remember { mutableIntStateOf(20) }
    var refreshing by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // onRefresh launches a coroutine so that the two-second delay does not block the gesture.
    // refreshing is set true first, so the indicator stays shown until the reset is done.
    val pullRefreshState = rememberPullRefreshState(refreshing, onRefresh = {
        scope.launch {
            refreshing = true
            delay(2000)
            // Changing itemCount re-keys the footer's LaunchedEffect. A load-more that is waiting
            // is cancelled, and it starts again from 20 if the footer is still composed.
            itemCount = 20
            refreshing = false
        }
    })
    // pullRefresh on the Box receives the list's overscroll when the list is at its top, and that
    // overscroll drives pullRefreshState.
    Box(modifier = Modifier.fillMaxSize().foodTheme().pullRefresh(pullRefreshState)) {
        LazyColumn(modifier = Modifier.background(Color.White).fillMaxSize()) {
            // One item per row, labelled from 1. For example, itemCount 40 gives rows 1 to 40, and
            // the footer is the 41st item.
            for (i in 0 until itemCount) {
                item {
                    ColumnItem(title = "PullRefresh列表标题" + (i + 1), content = "PullRefresh列表内容" + (i + 1))
                }
            }
            item {
                // Showing the last row loads the next 20, up to 60 rows.
                if (itemCount < 60) LaunchedEffect(itemCount) {
                    delay(2000)
                    itemCount += 20
                }
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    // Once itemCount reaches 60, no effect is started and the footer shows the
                    // end-of-data text.
                    Text(if (itemCount < 60) "加载中..." else "没有更多数据了", color = Color(0xFFAFB4C6))
                }
            }
        }
        // The indicator is placed after the list so that it draws on top of it.
        PullRefreshIndicator(refreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))
    }
}
