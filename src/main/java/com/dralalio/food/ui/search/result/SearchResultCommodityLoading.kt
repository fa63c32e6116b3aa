package com.dralalio.food.ui.search.result

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

import com.dralalio.food.ui.search.SearchViewModel

/**
 * Loading row of the commodity results; loads the next page once it is shown.
 */
internal class SearchResultCommodityLoading(
    private val viewModel: SearchViewModel
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
            LoadingIndicator()
            // Keyed on Unit, so it runs once each time this row enters composition. A new effect
            // object on recomposition does not relaunch it.
            LaunchedEffect(Unit, SearchResultCommodityRefreshEffect(viewModel))
    }
}

@Composable
internal fun LazyItemScope.PagingFreeItem(viewModel: SearchViewModel) = SearchResultCommodityLoading(viewModel)(this)
