/*
 * Loads a paged hotspot list, a single hotspot detail and a top hotspot through ModelManager's
 * HTTP service, and exposes each as a StateFlow. Loading, empty, error and success screens are
 * reported through the delegated IPageState, which hotspotPageState returns as this object. Paging
 * starts with requestHotspot(), which loads page 1 once. After that, requestHotspotNext() reads
 * the last published HotspotRecord and asks for the following page. The top hotspot is published
 * only when the local table has no row with its id, and closeHotSpot adds that row and clears the
 * flow.
 */
package com.dralalio.food.ui.hotspot

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dralalio.food.support.ModelManager
import com.dralalio.food.support.proider.bean.FoodBeanNet.HotspotBean
import com.dralalio.food.support.proider.bean.FoodBeanNet.HotspotDetailBean
import com.dralalio.food.support.proider.bean.FoodBeanNet.HotspotTopBean
import com.dralalio.food.support.proider.bean.db.DBHotTopBean
import com.dralalio.food.support.proider.log.Log
import com.dralalio.food.support.proider.net.INetwork
import com.dralalio.food.support.proider.net.INetworkImpl
import com.dralalio.food.support.proider.net.NetState
import com.dralalio.food.ui.state.IPageState
import com.dralalio.food.ui.state.PageState
import com.dralalio.food.ui.state.PageStateViewModel
import com.dralalio.food.ui.state.PagingState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class HotspotViewModel : ViewModel(), IPageState by PageStateViewModel(),
    INetwork by INetworkImpl() {

    /**
     * Guards requestHotspot() so page 1 is requested once per view model; nothing in this class
     * sets it back to true.
     */
    var isFirst = true

    private val _lastHotspotRecord: MutableStateFlow<HotspotRecord?> = MutableStateFlow(null)
    val hotspotBeanList: StateFlow<HotspotRecord?> = _lastHotspotRecord

    val hotspotPageState: IPageState
        get() = this

    private val _hotspotDetail = MutableStateFlow<HotspotDetailBean?>(null)
    val hotspotDetail: StateFlow<HotspotDetailBean?> = _hotspotDetail

    /**
     * Holds the top hotspot to show, or null once it is closed or while nothing qualifies.
     */
    var hotSpotTopBean = MutableStateFlow<HotspotTopBean?>(null)

    init {
        initNetworkViewModel(viewModelScope)
    }

    fun requestHotspot() {
        if (isFirst) {
            showLoading("请求中 请稍后")
            // Clearing the record before page 1 makes the append step in requestHotspot(page)
            // start from an empty list instead of stale items.
            _lastHotspotRecord.value = null
            requestHotspot(1)

            isFirst = false
        }
    }

    fun requestHotspotNext() {
        val lastRecord = _lastHotspotRecord.value

        // Skips while the last published record is still loading, or after the last page, so the
        // same next page is not requested twice.
        if (lastRecord?.pageState is PagingState.LOADING || lastRecord?.pageState is PagingState.NoMore) {
            return
        }

        lastRecord?.let {
            // The published record stays loading until the next page's record replaces it.
            it.pageState = PagingState.LOADING
            requestHotspot(it.page + 1)
        }
    }

    /**
     * Each call builds a new HotspotRecord, which only becomes visible when it replaces the
     * published one at the end. For example, with 20 items loaded and page 2 returning 10, the new
     * record holds 30 items and page 2.
     */
    fun requestHotspot(page: Int) {
        val record = HotspotRecord(page)
        record.pageState = PagingState.LOADING

        viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e ->
            showError(e.message ?: "", e)
            e.printStackTrace()
            record.pageState = PagingState.ERROR
        }) {
            val hotspotList = ModelManager.http().hotspot().requestHotspotList(page)

            // A failed result is reported and nothing is published, so the previous items are
            // kept.
            hotspotList.exceptionOrNull()?.let {
                showError("", it)
                return@launch
            }

            // Only page 1 chooses between the empty and success page states; later pages change
            // only the record's paging state.
            if (page == 1) {
                if (hotspotList.getOrNull()?.records?.isEmpty() == true) {
                    hotspotPageState.showEmpty("没有找到相关内容，换个关键词试试吧")
                } else {
                    hotspotPageState.showSuccess()
                }
            }

            // Append the new page to the records already loaded
            val data = arrayListOf<HotspotBean>()
            // The earlier items are read when the response arrives, not when the request started.
            val lastData = _lastHotspotRecord.value?.data ?: listOf()
            data.addAll(lastData)
            val newPageData = hotspotList.getOrNull()?.records ?: listOf()
            data.addAll(newPageData)

            record.data = data

            // A response flagged empty marks the record NoMore with the server's current page
            // number, so requestHotspotNext stops requesting further pages.
            if (hotspotList.getOrNull()?.empty == true) {
                record.pageState =
                    PagingState.NoMore(hotspotList.getOrNull()?.current!!)
            } else {
                record.pageState = PagingState.FREE
            }
            record.page = page
            // Assigning a new record object makes the StateFlow emit to its collectors.
            _lastHotspotRecord.value = record
        }
    }

    /**
     * With a null id the loading state is shown but no request is started.
     */
    fun requestHotspotDetail(id: String?) {
        showLoading("请求中 请稍后")
        id?.let {
            viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e ->
                showError(e.message ?: "", e)
                e.printStackTrace()
            }) {
                val detailResult = ModelManager.http().hotspot().requestHotspotDetail(it)

                detailResult.exceptionOrNull()?.let {
                    showError("", it)
                    return@launch
                }

                // A successful result with no body is shown as the empty state rather than as an
                // error.
                if (detailResult.getOrNull() == null) {
                    showEmpty("没有找到相关内容")
                } else {
                    detailResult.getOrNull()?.let {
                        _hotspotDetail.value = it
                        hotspotPageState.showSuccess()
                    }
                }
            }
        }
    }

    fun requestHotspotTop() {
        // Runs without an exception handler, unlike the list and detail requests.
        viewModelScope.launch(Dispatchers.IO) {

            val hotspotTop =
                ModelManager.http().hotspot().requestHotTop()

            // Only publish the top hotspot if it has not been stored as closed
            val record = ModelManager.dao().hot().queryById(hotspotTop?.id ?: "")

            if (record == null) {
                // The flow value is set from a MainScope coroutine rather than from the IO
                // coroutine.
                MainScope().launch {
                    Log.e("ccc", "cccccc record is i will launcher hotSpotTopBean ")
                    hotSpotTopBean.value = hotspotTop
                    Log.e("ccc", "cccccc record is i will launcher hotSpotTopBean ${hotSpotTopBean.value}")
                }
            }
            Log.e("ccc", "cccccc record is ${record}")

        }
    }

    /**
     * The id is stored only if no row with it exists yet, so repeated closes do not insert
     * duplicates, and a null id skips storage entirely. This stored row is what later makes
     * requestHotspotTop skip this hotspot.
     */
    fun closeHotSpot(hotspotTopBean: HotspotTopBean) {

        viewModelScope.launch(Dispatchers.IO) {
            try {
                hotspotTopBean.id?.let {

                    val record = ModelManager.dao().hot().queryById(it)

                    if (record == null) {
                        val dbHotTopBean =
                            DBHotTopBean(
                                id = it,
                                title = hotspotTopBean.title ?: ""
                            )
                        ModelManager.dao().hot().insert(dbHotTopBean)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs in finally, so the top hotspot is cleared even when the lookup or insert
                // throws.
                MainScope().launch {
                    hotSpotTopBean.value = null
                }
            }
        }
    }
}
