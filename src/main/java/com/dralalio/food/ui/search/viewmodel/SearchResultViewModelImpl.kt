/*
 * Runs keyword searches page by page under one of two filters and publishes the rows gathered so
 * far through a state flow. A new keyword cancels the running request, clears the record, starts
 * page 1 and adds the keyword to the host's history. A later page extends the last record unless
 * it is loading or has no more pages. Each request first publishes a LOADING copy, then on the IO
 * dispatcher replaces it with merged rows and a FREE, NoMore or ERROR state.
 * initSearchResultViewModel must run before any request.
 */
package com.dralalio.food.ui.search.viewmodel

import com.dralalio.food.support.ModelManager
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal
import com.dralalio.food.ui.search.SearchKey
import com.dralalio.food.ui.search.host.SearchFilter
import com.dralalio.food.ui.state.IPageState
import com.dralalio.food.ui.state.PageStateViewModel
import com.dralalio.food.ui.state.PagingState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class SearchResultViewModelImpl(
    private val _searchKey: MutableStateFlow<SearchKey>,
    private val _selectModel: MutableStateFlow<SearchFilter>,
    private val mSearchHostViewModel: SearchHostViewModel,
) : SearchResultViewModel, IPageState by PageStateViewModel() {
    /**
     * Set only by initSearchResultViewModel; a request made before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModelScope: CoroutineScope

    private val _lastSearchRecord = MutableStateFlow<SearchRecord?>(null)

    /** The running page request, of this key or the last one. */
    private var searchJob: Job? = null

    override val searchPageState: IPageState get() = this
    override val lastSearchRecord: StateFlow<SearchRecord?> = _lastSearchRecord
    override fun requestSearchResult(key: String) {
        // A request still running for the previous key is dropped, so its result is never stored.
        searchJob?.cancel()
        showLoading("查询中 请稍后")
        // Clearing the record first means page 1 of a new keyword starts from an empty list and
        // never appends the old keyword's rows.
        _lastSearchRecord.value = null
        requestPage(key, 1)
        mSearchHostViewModel.updateHistory(key)
    }

    override fun requestSearchResultPage() {
        _lastSearchRecord.value?.also {
            // An ERROR state passes this guard. The failed page was never stored, so the next call
            // requests that same page again.
            if (it.pageState is PagingState.LOADING || it.pageState is PagingState.NoMore) {
                return@also
            }
            requestPage(it.key, it.page + 1)
        }
    }

    private fun requestPage(key: String, page: Int) {
        val filter = _selectModel.value
        // Holds the last loaded page and its rows until this page ends.
        val record = SearchRecord(key, filter, page - 1, PagingState.LOADING).apply {
            data = _lastSearchRecord.value?.data ?: emptyList()
        }
        // Publishes a separate instance, so later changes to record do not alter the object
        // already in the flow.
        _lastSearchRecord.value = record.copy().also { it.data = record.data }
        searchJob = this.viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e ->
            println("requestComponentHostSearch error:${e}")
            // Only a failure on page 1 switches the whole screen to error; later pages just mark
            // the record.
            if (page == 1) searchPageState.showError("加载失败", e)
            record.pageState = PagingState.ERROR
            _lastSearchRecord.value = record
        }) {
            val result = when (filter) {
                SearchFilter.CommodityFilter -> ModelManager.http().search()
                    .requestSearchProductResult(key, page.toString())

                SearchFilter.ComponentFilter -> ModelManager.http().search()
                    .requestSearchComponentResult(key, page.toString())
            }
            result.onSuccess {
                if (page == 1) {
                    if (it.list?.isEmpty() == true) {
                        searchPageState.showEmpty("没有找到相关内容，换个关键词试试吧")
                    } else {
                        searchPageState.showSuccess()
                    }
                }
                val newData = ArrayList<FoodBeanProductLocal.ProductOrComponentItemBean>()
                newData.addAll(_lastSearchRecord.value?.data ?: emptyList())
                newData.addAll(it.items() ?: emptyList())
                record.data = newData
                // With totalPages 3, currentPage 3 gives NoMore(3), while currentPage 2 gives
                // FREE.
                if (it.totalPages() <= it.currentPage()) {
                    record.pageState = PagingState.NoMore(it.currentPage())
                } else {
                    record.pageState = PagingState.FREE
                }
                //更新详细状态
                record.page = page
                _lastSearchRecord.value = record
            }
            result.onFailure {
                if (page == 1) searchPageState.showError("加载失败", it)
                //更新详细状态
                record.pageState = PagingState.ERROR
                _lastSearchRecord.value = record
            }
        }
    }

    override fun initSearchResultViewModel(mCoroutineScope: CoroutineScope) {
        this.viewModelScope = mCoroutineScope
    }
}
