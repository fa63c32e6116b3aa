/*
 * Keeps the search screen's state for whichever filter `_selectModel` currently holds: a search
 * history list read from and written to the search DAO, plus cached recommendation lists for
 * products and components fetched over HTTP. `initSearchHostViewModel` must run before any other
 * call, because every method launches in the lateinit scope it sets. All database and network work
 * runs on Dispatchers.IO. Results are published by assigning the StateFlow values. History rows
 * are scoped by the filter's `msg`, so changing the filter changes which records each call reads
 * or writes.
 */
package com.dralalio.food.ui.search.viewmodel

import com.dralalio.food.support.ModelManager
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal
import com.dralalio.food.support.proider.bean.db.CommunitySearchRecord
import com.dralalio.food.ui.search.host.SearchFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SearchHostViewModelImpl(
    private val _selectModel: MutableStateFlow<SearchFilter>,
) : SearchHostViewModel {
    /**
     * Set only by initSearchHostViewModel; launching before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModelScope: CoroutineScope
    private val mutableHostSearch =
        MutableStateFlow<List<FoodBeanProductLocal.ProductOrComponentItemBean>>(emptyList())

    override val hostSearch: StateFlow<List<FoodBeanProductLocal.ProductOrComponentItemBean>>
        get() = mutableHostSearch

    private val mutableComponentHostSearch =
        MutableStateFlow<List<String>>(emptyList())

    override val mComponentHostSearch: StateFlow<List<String>>
        get() = mutableComponentHostSearch


    private val mutableResultHistory = MutableStateFlow<List<CommunitySearchRecord>>(emptyList())

    override val resultHistory: StateFlow<List<CommunitySearchRecord>>
        get() = mutableResultHistory

    override fun requestHistory() {
        viewModelScope.launch(Dispatchers.IO) {
            mutableResultHistory.value = ModelManager.dao().searchDao().getAll(_selectModel.value.msg)
        }
    }


    override fun updateHistory(key: String) {
        viewModelScope.launch(Dispatchers.IO + UpdateHistoryExceptionHandler()) {
            // The filter is read once, so delete, insert and reload all use the same menu id even
            // if the filter changes while the job runs.
            val model = _selectModel.value
            ModelManager.dao().searchDao().apply {
                // The delete comes before the insert so that deleteByContent cannot remove the
                // record that was just inserted with the same content.
                deleteByContent(key, model.msg)
                insert(CommunitySearchRecord(content = key, menuId = model.msg))
                mutableResultHistory.value = getAll(model.msg)
            }
        }
    }

    override fun addHistory(key: String) {
        viewModelScope.launch(Dispatchers.IO + AddHistoryExceptionHandler()) {
            val model = _selectModel.value
            ModelManager.dao().searchDao().apply {
                // Unlike updateHistory, this never refreshes mutableResultHistory, so the change
                // only shows after a later requestHistory.
                val record = queryByContent(key, model.msg)
                if (record == null) {
                    insert(CommunitySearchRecord(content = key, menuId = model.msg))
                } else {
                    insert(record)
                }
            }
        }
    }

    override fun deleteHistory() {
        viewModelScope.launch(Dispatchers.IO) {
            ModelManager.dao().searchDao().deleteAll(_selectModel.value.msg)
            // The in-memory list is cleared directly instead of being queried again, because every
            // row for this menu id was just deleted.
            mutableResultHistory.value = emptyList()
        }
    }


    override fun requestHostSearch() {
        when (_selectModel.value) {
            is SearchFilter.CommodityFilter -> {
                // Each list is fetched at most once while it is non-empty; an empty list lets the
                // next call try again.
                if (mutableHostSearch.value.isNotEmpty()) return
                viewModelScope.launch(Dispatchers.IO + RequestHostSearchProductExceptionHandler()) {
                    val result =
                        ModelManager.http().search().requestSearchProductRecommend()
                    // On failure the previous value stays. On success a null payload becomes an
                    // empty list, which leaves the early-return guard open.
                    if (result.isSuccess) {
                        mutableHostSearch.value = result.getOrNull() ?: emptyList()
                    }
                }
            }
            is SearchFilter.ComponentFilter -> {
                if (mutableComponentHostSearch.value.isNotEmpty()) return
                viewModelScope.launch(Dispatchers.IO + RequestHostSearchComponentExceptionHandler()) {
                    val result =
                        ModelManager.http().search().requestSearchComponentRecommend()
                    if (result.isSuccess) {
                        mutableComponentHostSearch.value = result.getOrNull() ?: emptyList()
                    }
                }
            }
        }
    }

    override fun initSearchHostViewModel(mCoroutineScope: CoroutineScope) {
        this.viewModelScope = mCoroutineScope
    }
}
