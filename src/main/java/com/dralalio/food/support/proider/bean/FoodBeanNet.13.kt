package com.dralalio.food.support.proider.bean

import kotlinx.serialization.Serializable

class FoodBeanNet {

    /**
     * 通用食物搜索接口结果
     */
    @Serializable
    data class ProductSearchResultNet(
        val total: Int? = 0,
        val size: Int? = 0,
        val current: Int? = 0,
        val pages: Int? = 0, // 总页数
        val records: List<ProductItemBeanNet>? = null
    )

    /**
     * Defaults make both keys optional when decoding, so an absent key yields an empty string.
     */
    @Serializable
    data class SensitiveIngredientBeanNet(
        val attribute: String? = "",
        val ingredients: String? = "",
    )
}
