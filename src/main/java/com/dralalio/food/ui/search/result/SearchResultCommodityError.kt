package com.dralalio.food.ui.search.result

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.dralalio.food.ui.search.SearchViewModel

/**
 * Error row of the commodity results; retrying requests the result page again.
 */
internal class SearchResultCommodityError(
    private val viewModel: SearchViewModel
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
            // Retry makes the same request the loading row's effect makes when it appears.
            ErrorIndicator(click = { viewModel.requestSearchResultPage() })
    }
}

@Composable
internal fun LazyItemScope.PagingErrorItem(viewModel: SearchViewModel) = SearchResultCommodityError(viewModel)(this)
