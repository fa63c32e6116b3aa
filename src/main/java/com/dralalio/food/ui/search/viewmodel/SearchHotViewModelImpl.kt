/*
 * Fetches search suggestions for a key through the HTTP search model and publishes them to a state
 * flow. The shared selected filter decides between product and component suggestions each time a
 * request starts. The scope has to be injected before any request is made.
 */
package com.dralalio.food.ui.search.viewmodel

import com.dralalio.food.support.ModelManager
import com.dralalio.food.ui.search.host.SearchFilter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SearchHotViewModelImpl(private val _selectModel:MutableStateFlow<SearchFilter>):SearchHotViewModel {
    private lateinit var viewModelScope:CoroutineScope
    private var job: Job? = null
    private val _mSearchAssociation:MutableStateFlow<List<String>> = MutableStateFlow(emptyList())
    override val mSearchAssociation: StateFlow<List<String>>
        get() = _mSearchAssociation

    override fun requestSearchAssociation(key: String) {
        // The scope is lateinit, so calling this before initSearchHotViewModel throws. A newer
        // request cancels the one before, so suggestions of an outdated key never land.
        job?.cancel()
        // The exception handler only prints the error, so a thrown failure leaves the previous
        // suggestions in place.
        job = viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler{_,t->
            println("requestComponentHostSearch error:$t")
        }) {
            // The filter is read once, when the coroutine starts; changing it afterwards does not
            // redo this request.
            val list = when(_selectModel.value){
                SearchFilter.CommodityFilter -> ModelManager.http().search().requestSearchProductHotKey(key).getOrNull()
                SearchFilter.ComponentFilter -> ModelManager.http().search().requestSearchComponentHotKey(key).getOrNull()
            }
            // A null result clears the suggestions to an empty list instead of keeping stale ones.
            _mSearchAssociation.value = list ?: emptyList()
        }
    }

    override fun initSearchHotViewModel(mCoroutineScope: CoroutineScope) {
        // Replacing the scope later leaves a running job in the scope it was launched in.
        viewModelScope = mCoroutineScope
    }
}
