/*
 * Fetches one component's detail through ModelManager.http().oss() on the IO dispatcher and
 * exposes it as a read-only state flow. It reports loading, success and error through the
 * delegated page state. A null or empty id reports an error without making any request.
 */
package com.dralalio.food.ui.component

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dralalio.food.support.ModelManager
import com.dralalio.food.support.proider.bean.FoodBeanLocal
import com.dralalio.food.ui.state.IPageState
import com.dralalio.food.ui.state.PageStateViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ComponentViewModel: ViewModel(), IPageState by PageStateViewModel() {

    private val _ComponentBean = MutableStateFlow<FoodBeanLocal.ComponentBean?>(null)
    val componentBean: StateFlow<FoodBeanLocal.ComponentBean?> = _ComponentBean

    fun requestComponentDetail(id:String?){
        if(!id.isNullOrEmpty()){
            // Loading is shown at once, before the IO coroutine starts running.
            showLoading("")
            viewModelScope.launch(Dispatchers.IO) {
                showLoading("加载中...")
                ModelManager.http().oss().requestComponentDetail(id = id)
                    .onSuccess {
                        // The flow is set on the main dispatcher before success is reported.
                        withContext(Dispatchers.Main) { _ComponentBean.value = it }
                        showSuccess()
                    }.onFailure {
                        // On failure the bean keeps its previous value.
                        showError("", it)
                    }
            }
        } else {
            showError("请求详情失败")
        }
    }

}
