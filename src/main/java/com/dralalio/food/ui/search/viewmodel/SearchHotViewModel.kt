/*
 * Search suggestions contract: bind a coroutine scope first, then request suggestions per key and
 * observe the resulting list.
 */
package com.dralalio.food.ui.search.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

interface SearchHotViewModel {
    val mSearchAssociation: StateFlow<List<String>>
    fun initSearchHotViewModel(mCoroutineScope: CoroutineScope)
    fun requestSearchAssociation(key: String)
}
