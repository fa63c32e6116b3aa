package com.dralalio.food.support.proider.bean.db

import com.dralalio.food.support.proider.bean.FoodBeanProductLocal

fun DBHistoryBean.toProductOrComponentItemBean(): FoodBeanProductLocal.ProductOrComponentItemBean {
    val bean = FoodBeanProductLocal.ProductOrComponentItemBean()
    bean.id = this.itemId
    bean.searchViewType = FoodBeanProductLocal.SearchViewType.SEARCHING_ITEM
    bean.title = this.name
    // Splits on the full-width comma only, not the ASCII one; a null attribute yields an empty
    // list.
    bean.subTitleList =
        this.attribute?.split("，")?.toMutableList() ?: mutableListOf()
    bean.levelImg = this.levelImg
    bean.imgUrl = this.img
    return bean
}
