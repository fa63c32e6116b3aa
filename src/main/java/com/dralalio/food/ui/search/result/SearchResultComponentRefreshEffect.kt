package com.dralalio.food.ui.search.result

import com.dralalio.food.ui.search.SearchViewModel

import kotlinx.coroutines.CoroutineScope

/**
 * Effect that requests the next component result page.
 */
internal class SearchResultComponentRefreshEffect(
    private val viewModel: SearchViewModel
) : suspend (CoroutineScope) -> Unit {
    /**
     * Implements the suspend function type, so LaunchedEffect can take it directly as its block.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.requestSearchResultPage()
    }
}
