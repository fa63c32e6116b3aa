/*
 * Paged search results contract: bind a scope, search by key, then load more pages, observing the
 * latest record and page state.
 */
package com.dralalio.food.ui.search.viewmodel

import com.dralalio.food.ui.state.IPageState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

interface SearchResultViewModel {

    val searchPageState: IPageState

    val lastSearchRecord:StateFlow<SearchRecord?>

    fun requestSearchResult(key: String)

    fun requestSearchResultPage()

    fun initSearchResultViewModel(mCoroutineScope: CoroutineScope)
}
