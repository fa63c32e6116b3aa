/*
 * Renders the hotspot list for a PageState and drives paging from inside it. PageStateScreenImpl
 * wraps a LazyColumn built from beanList's current HotspotRecord: entries come first, then a
 * footer chosen by the record's pageState. A FREE footer asks the view model for the next page,
 * and retrying restarts from requestHotspot.
 */
package com.dralalio.food.ui.hotspot

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.dralalio.food.support.proider.log.Log
import com.dralalio.food.theme.gray_5
import com.dralalio.food.ui.search.result.LoadingIndicator
import com.dralalio.food.ui.state.PageState
import com.dralalio.food.ui.state.PageStateScreenImpl
import com.dralalio.food.ui.state.PagingState

/**
 * Page-state content of the hotspot screen: the list of hotspot entries followed by a paging footer.
 */
internal class HotspotScreenAnimatedContent(
  private val viewModel: HotspotViewModel,
  private val scrollState: LazyListState,
  private val beanList: State<HotspotRecord?>,
  private val navController: NavController,
) {
  /**
   * Reading beanList.value here subscribes this content to that State, so assigning a new record
   * recomposes the list.
   */
  val content: @Composable AnimatedContentScope.(PageState) -> Unit = { state ->
    Log.e("jdoe", "state:" + state)
    PageStateScreenImpl(
      state,
      onRetry = {
        viewModel.isFirst = true
        viewModel.requestHotspot()
      },
    ) {
      LazyColumn(
        modifier = Modifier
          .fillMaxSize()
          .padding(start = 20.dp, end = 20.dp)
          .background(gray_5),
        state = scrollState,
      ) {
        // A null record or null data adds no entry items. Only the first entry gets the 20dp top
        // spacer.
        beanList.value?.data?.forEachIndexed { index, bean ->
          item {
            if (index == 0) {
              Spacer(Modifier.height(20.dp))
            }
            HotspotHeadView(navController, bean)
          }
        }
        when (val pageState = beanList.value?.pageState) {
          // ERROR, LOADING and null add no footer item, so no further page is requested in those
          // states.
          PagingState.ERROR -> {}
          // Showing the footer while idle loads the next page.
          PagingState.FREE -> item {
            LoadingIndicator()
            // The Unit key keeps the request from restarting on recomposition. It fires again only
            // when the footer item leaves and re-enters composition.
            LaunchedEffect(Unit) {
              viewModel.requestHotspotNext()
            }
          }
          PagingState.LOADING -> {}
          is PagingState.NoMore -> {
            // A NoMore with page 1 shows no end marker, while page 2 or higher adds noMoreItem.
            if (pageState.page > 1) {
              item(content = HotspotScreenComposables.noMoreItem)
            }
          }
          null -> {}
        }
      }
    }
  }
}
