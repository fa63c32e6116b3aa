/*
 * Backs the search screen by joining three sub-view-models (host and history, hot and association,
 * and results) behind one ViewModel. All three receive the same search-filter flow, so a filter
 * chosen through selectModel is visible to each of them. The result part also gets the search-key
 * flow and the host sub-view-model itself. The init block hands viewModelScope to each part, tying
 * their work to this ViewModel's lifetime. Paging counters live in companion objects shared by
 * every instance, and setPageModel resets the result counters.
 */
package com.dralalio.food.ui.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dralalio.food.support.proider.bean.FoodBeanProductLocal
import com.dralalio.food.support.proider.bean.db.CommunitySearchRecord
import com.dralalio.food.ui.search.host.SearchFilter
import com.dralalio.food.ui.search.viewmodel.SearchHostViewModel
import com.dralalio.food.ui.search.viewmodel.SearchHostViewModelImpl
import com.dralalio.food.ui.search.viewmodel.SearchHotViewModel
import com.dralalio.food.ui.search.viewmodel.SearchHotViewModelImpl
import com.dralalio.food.ui.search.viewmodel.SearchRecord
import com.dralalio.food.ui.search.viewmodel.SearchResultViewModel
import com.dralalio.food.ui.search.viewmodel.SearchResultViewModelImpl
import com.dralalio.food.ui.state.IPageState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The defaults are an empty SearchKey flagged true and the commodity filter. The host
 * sub-view-model is built on that same filter flow. Passing in another instance replaces it both
 * for interface delegation and inside the result part.
 */
class SearchViewModel(
    private val _searchKey:MutableStateFlow<SearchKey> = MutableStateFlow(SearchKey("", true)),
    private val _selectModel:MutableStateFlow<SearchFilter> = MutableStateFlow(SearchFilter.CommodityFilter),
    private val mSearchHostViewModel: SearchHostViewModel = SearchHostViewModelImpl(_selectModel)
): ViewModel(),SearchHostViewModel by mSearchHostViewModel,SearchHotViewModel,SearchResultViewModel {

    /**
     * These fields must stay above the init block. Kotlin runs initializers in source order, so
     * moving them below it would make init call methods on null fields.
     */
    private val searchHotViewModelImpl = SearchHotViewModelImpl(_selectModel)
    private val searchResultViewModelImpl = SearchResultViewModelImpl(_searchKey,_selectModel,mSearchHostViewModel)

    init {
        initSearchHostViewModel(viewModelScope)
        initSearchHotViewModel(viewModelScope)
        initSearchResultViewModel(viewModelScope)
    }

    val searchKey:StateFlow<SearchKey> = _searchKey

    /**
     * This is a plain copy kept apart from the searchKey flow. setSearchKey replaces it without
     * emitting anything to searchKey collectors.
     */
    var mSearchKey = SearchKey("", true)

    fun setSearchKey(key:SearchKey){
        mSearchKey = key
    }

    val selectModel: StateFlow<SearchFilter> = _selectModel

    fun selectModel(data: SearchFilter){
        _selectModel.value = data
    }

    /**
     * Navigation starts on the host page. Each setPageModel call wraps the type in a new
     * SearchPage before emitting it.
     */
    val pageModel = MutableStateFlow(SearchPage(SearchPageType.SearchHostPage))

    // Switching pages restarts the result paging of both products and components
    fun setPageModel(type: SearchPageType){
        pageModel.value = SearchPage(type)
        Product.resultIndex = 0
        Product.resultIndexOffset = 0
        Component.resultIndex = 0
        Component.resultIndexOffset = 0
    }

    override fun addHistory(key: String) {
        mSearchHostViewModel.addHistory(key)
    }

    override fun deleteHistory() {
        mSearchHostViewModel.deleteHistory()
    }

    override fun requestHistory() {
        mSearchHostViewModel.requestHistory()
    }

    override val resultHistory: StateFlow<List<CommunitySearchRecord>>
        get() = mSearchHostViewModel.resultHistory

    override fun requestHostSearch() {
        mSearchHostViewModel.requestHostSearch()
    }

    override fun initSearchHostViewModel(mCoroutineScope: CoroutineScope) {
        mSearchHostViewModel.initSearchHostViewModel(mCoroutineScope)
    }

    override val hostSearch: StateFlow<List<FoodBeanProductLocal.ProductOrComponentItemBean>>
        get() = mSearchHostViewModel.hostSearch


    /**
     * Page state and the last record come from the result part, while history and host results
     * come from the host part. The explicit overrides forward to the same object the delegation
     * clause names.
     */
    override val searchPageState: IPageState
        get() = searchResultViewModelImpl.searchPageState

    override val lastSearchRecord: StateFlow<SearchRecord?>
        get() = searchResultViewModelImpl.lastSearchRecord


    override fun requestSearchResult(key: String) {
        searchResultViewModelImpl.requestSearchResult(key)
    }

    override fun initSearchResultViewModel(mCoroutineScope: CoroutineScope) {
        searchResultViewModelImpl.initSearchResultViewModel(mCoroutineScope)
    }

    override fun requestSearchResultPage() {
        searchResultViewModelImpl.requestSearchResultPage()
    }

    override val mSearchAssociation: StateFlow<List<String>>
        get() = searchHotViewModelImpl.mSearchAssociation
    override fun requestSearchAssociation(key: String) {
        searchHotViewModelImpl.requestSearchAssociation(key)
    }

    override val mComponentHostSearch: StateFlow<List<String>>
        get() = mSearchHostViewModel.mComponentHostSearch

    override fun initSearchHotViewModel(mCoroutineScope: CoroutineScope) {
        searchHotViewModelImpl.initSearchHotViewModel(mCoroutineScope)
    }


    override fun updateHistory(key: String) {
        mSearchHostViewModel.updateHistory(key)
    }

    /**
     * These static counters are shared by all SearchViewModel instances. setPageModel resets only
     * the result pair, so historyIndex and historyIndexOffset keep their values across page
     * switches.
     */
    class Product{
        companion object{
            var historyIndex = 0
            var historyIndexOffset = 0

            var resultIndex = 0
            var resultIndexOffset = 0
        }
    }

    class Component
    {
        companion object{
            var resultIndex = 0
            var resultIndexOffset = 0
        }
    }

}
