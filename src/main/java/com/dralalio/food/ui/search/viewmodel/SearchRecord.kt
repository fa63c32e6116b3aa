package com.dralalio.food.ui.search.viewmodel

import com.dralalio.food.support.proider.bean.FoodBeanProductLocal
import com.dralalio.food.ui.search.host.SearchFilter
import com.dralalio.food.ui.state.PagingState

data class SearchRecord(val key:String, val mSearchFilter: SearchFilter, var page:Int, var pageState: PagingState = PagingState.FREE) {
    /**
     * Declared in the body, so data is left out of equals, hashCode and copy.
     */
    var data:List<FoodBeanProductLocal.ProductOrComponentItemBean> = emptyList()
}
