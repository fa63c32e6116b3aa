/*
 * Holds one stored history record as a serializable data class and converts it into a
 * ProductOrComponentItemBean marked as a searching item for display.
 */
package com.dralalio.food.support.proider.bean.db

import kotlinx.serialization.Serializable
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal

@Serializable
data class DBHistoryBean(
    val indexAuto: Int = 0,
    var type: Int? = -1,
    var name: String? = "",
    var itemId: String? = "",
    var img: String? = "",
    var levelImg: String? = "",
    var attribute: String? = "",
    var insertTime: Long? = 0,
)

fun DBHistoryBean.toProductOrComponentItemBean(): FoodBeanProductLocal.ProductOrComponentItemBean {
    val bean = FoodBeanProductLocal.ProductOrComponentItemBean()
    bean.id = this.itemId
    bean.searchViewType = FoodBeanProductLocal.SearchViewType.SEARCHING_ITEM
    bean.title = this.name
    /**
     * Splits attribute on the full-width comma, so "a，b" yields subtitles a and b; a null
     * attribute yields an empty list.
     */
    bean.subTitleList =
        this.attribute?.split("，")?.toMutableList() ?: mutableListOf()
    bean.levelImg = this.levelImg
    bean.imgUrl = this.img
    return bean
}
