/*
 * Loads a product's detail and submits corrections through the http oss client from ModelManager.
 * requestDetail takes the page state through loading, then success or error, and publishes the
 * fetched product in productBean. requestCorrect moves correctStatus from ING to SUCCESS or
 * FAILED.
 */
package com.dralalio.food.ui.commodity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dralalio.food.support.ModelManager
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal.CorrectStatus
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal.ProductBean
import com.dralalio.food.support.proider.bean.FoodBeanRequestBody
import com.dralalio.food.ui.state.IPageState
import com.dralalio.food.ui.state.PageStateViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CommodityViewModel : ViewModel(), IPageState by PageStateViewModel() {

    private val _ProductBean = MutableStateFlow<ProductBean?>(null)
    val productBean: StateFlow<ProductBean?> = _ProductBean
    var correctStatus = MutableStateFlow<CorrectStatus>(CorrectStatus.INIT)

    fun requestDetail(mCommodityScreenState: CommodityScreenState) {
        showLoading("")
        viewModelScope.launch(Dispatchers.IO) {
            showLoading("加载中...")
            // The state's type decides which argument gets filled, and the other is sent empty.
            // For example, ScanModel("690") gives id "" and code "690".
            val id = if (mCommodityScreenState is CommodityScreenState.IdModel) mCommodityScreenState.id else ""
            val code = if (mCommodityScreenState is CommodityScreenState.ScanModel) mCommodityScreenState.id else ""
            val result = ModelManager.http().oss().requestProductDetail(id, code)
            if (result.isSuccess){
                val data = result.getOrNull()
                // The value is set on Main before showSuccess runs, so observers have the data by
                // the time the page reports success.
                withContext(Dispatchers.Main){
                    _ProductBean.value = data
                }
                showSuccess()
            }else{
                // A failure only reports the error, so productBean keeps whatever it held before.
                result.exceptionOrNull()?.let { showError("", it) }

            }
        }
    }

    fun requestCorrect(body: FoodBeanRequestBody.FoodRequestBody) {
        // Calls made while a correction is still in flight are dropped, so two quick taps send
        // only one request.
        if (correctStatus.value == CorrectStatus.ING) {
            return
        }
        correctStatus.value = CorrectStatus.ING
        viewModelScope.launch(Dispatchers.IO) {
            val result = ModelManager.http().oss().correct(body)
            if (result.isSuccess){
                MainScope().launch {
                    correctStatus.value = CorrectStatus.SUCCESS
                }
            }
            // A Result is either a success or a failure, so exactly one of the two status updates
            // runs.
            result.exceptionOrNull()?.let {
                MainScope().launch {
                    correctStatus.value = CorrectStatus.FAILED
                }
            }
        }
    }

}
