/*
 * Sets out what a search host view model must offer. Three StateFlows carry the host search
 * strings, the host search product or component items, and the stored search records. The request
 * and history methods act on that data, and initSearchHostViewModel is given the CoroutineScope to
 * use.
 */
package com.dralalio.food.ui.search.viewmodel

import com.dralalio.food.support.proider.bean.FoodBeanProductLocal
import com.dralalio.food.support.proider.bean.db.CommunitySearchRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

interface SearchHostViewModel {
    val mComponentHostSearch: StateFlow<List<String>>
    val hostSearch: StateFlow<List<FoodBeanProductLocal.ProductOrComponentItemBean>>
    val resultHistory: StateFlow<List<CommunitySearchRecord>>

    fun requestHostSearch()
    fun requestHistory()
    fun addHistory(key: String)
    fun updateHistory(key: String)
    fun deleteHistory()
    fun initSearchHostViewModel(mCoroutineScope: CoroutineScope)
}
