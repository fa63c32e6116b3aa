/*
 * Loads history records from the DAO, sorts them into three age groups by insert time, and
 * publishes them as one flat list through a StateFlow. Each non-empty group gets a title row in
 * front of it. Loading, success, error and empty states are reported through the delegated
 * IPageState. Deleting clears the published list and shows the empty state at once, without
 * waiting for the database delete to finish.
 */
package com.dralalio.food.ui.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dralalio.food.support.ModelManager
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal
import com.dralalio.food.support.proider.bean.db.DBHistoryBean
import com.dralalio.food.ui.state.IPageState
import com.dralalio.food.ui.state.PageStateViewModel
import com.dralalio.food.utils.inThreeDays
import com.dralalio.food.utils.inThreeToSevenDays
import com.dralalio.food.utils.outSevenDays
import food.composeapp.generated.resources.Res
import food.composeapp.generated.resources.history_bigger_seven
import food.composeapp.generated.resources.history_in_three
import food.composeapp.generated.resources.history_three_to_seven
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.jetbrains.compose.resources.getString

class HistoryViewModel : ViewModel(),IPageState by PageStateViewModel() {

    /**
     * The scroll position lives in a companion object, so one value is shared by every instance
     * and outlives any single view model; resetScroll sets both fields back to zero.
     */
    class Scroll {
        companion object {
            var index = 0
            var indexOffset = 0
            fun resetScroll() {
                index = 0
                indexOffset = 0
            }
        }
    }


    /**
     * Null means nothing has been loaded yet, while an empty list means the history was cleared.
     */
    private val _HistoryList = MutableStateFlow<List<DBHistoryBean>?>(null)
    val historyList: StateFlow<List<DBHistoryBean>?> = _HistoryList

    /**
     * 尝试删除所有的记录
     */
    fun deleteAllHistory() {
        viewModelScope.launch {
            ModelManager.dao().history().deleteHistoryAll()
        }
        // These run right after the launch call, before the delete has finished.
        _HistoryList.value = emptyList()
        showEmpty("哎呀，什么也没有找到")
    }


    fun requestAllHistory() {
        showLoading("")
        // Exceptions from the DAO or from getString are sent to showError, replacing the loading
        // state shown just before.
        viewModelScope.launch(
            Dispatchers.IO + CoroutineExceptionHandler { _, exception ->
                showError(exception.message ?: "", exception)
                exception.printStackTrace()
            }) {
            val response = ModelManager.dao().history().getHistoryAll().toMutableList()
            //在这里区分一下数据列表

            val inThreeDayList = mutableListOf<DBHistoryBean>()
            val threeToSevenDayList = mutableListOf<DBHistoryBean>()
            val outSevenDayList = mutableListOf<DBHistoryBean>()
            response.forEach {
                // A null insert time is passed to the range checks as 0L.
                val insertTime = it.insertTime ?: 0L
                // The else-if chain puts each record in at most one group; a record that matches
                // none of the three checks is left out.
                if (insertTime.inThreeDays()) {
                    //三天以内的日期
                    inThreeDayList.add(it)
                } else if (insertTime.inThreeToSevenDays()) {
                    //三到七天的时间
                    threeToSevenDayList.add(it)
                } else if (insertTime.outSevenDays()) {
                    //七天之外的时间
                    outSevenDayList.add(it)
                }
            }
            //添加标题信息
            if (inThreeDayList.size > 0) {
                // The title row uses id 0 and the TITLE type code, inserted at index 0. For
                // example, groups of 2, 0 and 1 records give 5 rows: title, 2, title, 1.
                inThreeDayList.add(
                    0, DBHistoryBean(
                        0,
                        FoodBeanProductLocal.HistoryBeanType.TITLE.code,
                        getString(Res.string.history_in_three),
                    )
                )
            }
            //添加标题信息
            if (threeToSevenDayList.size > 0) {
                threeToSevenDayList.add(
                    0, DBHistoryBean(
                        0,
                        FoodBeanProductLocal.HistoryBeanType.TITLE.code,
                        getString(Res.string.history_three_to_seven),
                    )
                )
            }
            //添加标题信息
            if (outSevenDayList.size > 0) {
                outSevenDayList.add(
                    0, DBHistoryBean(
                        0,
                        FoodBeanProductLocal.HistoryBeanType.TITLE.code,
                        getString(Res.string.history_bigger_seven),
                    )
                )
            }
            // The same list is reused for the output, in this fixed group order.
            response.clear()
            response.addAll(inThreeDayList)
            response.addAll(threeToSevenDayList)
            response.addAll(outSevenDayList)
            _HistoryList.value = response
            // Success is shown even when every group is empty.
            showSuccess()
        }
    }
}
