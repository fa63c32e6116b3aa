package com.dralalio.food.support.proider.bean

import kotlinx.serialization.Serializable

class FoodBeanNet {

    /**
     * Only id is required; absent fields decode as empty strings, the goods list as null.
     */
    @Serializable
    data class HotspotDetailBean(
        val id: String,
        val title: String? = "",
        val content: String? = "",
        val tag: String? = "",
        val imageUrl: String? = "",
        val subtitle: String? = "",
        val contentSource: String? = "",
        val createTime: String? = "",
        val updateTime: String? = "",
        val ingredientGoodsList: List<IngredientGoods>? = null,
    )

}
