package com.dralalio.food.support.proider.bean

import kotlinx.serialization.Serializable

/**
 * Holds the network beans; missing JSON keys decode to empty strings, while explicit nulls stay
 * null.
 */
class FoodBeanNet {

    /**
     * 查询产品信息，+
     */
    @Serializable
    data class ProductItemBeanNet(

        val id: String? = "",

        val imageUrl: String? = "",

        /**
         * 食品名称
         */
        val name: String? = "",

        val standards: String? = "",

        val grade: String? = "",
        val gradeDescribe: String? = "",
        val gradeImageUrl: String? = "",

        val attribute: String? = ""

    )


    /**
     * Has no properties, so it encodes as an empty JSON object.
     */
    @Serializable
    class ProductDetailBeanNet
}
