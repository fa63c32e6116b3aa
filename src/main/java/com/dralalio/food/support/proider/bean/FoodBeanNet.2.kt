package com.dralalio.food.support.proider.bean

import kotlinx.serialization.Serializable

class FoodBeanNet {
    /**
     * Absent keys decode as "", explicit JSON null stays null.
     */
    @Serializable
    data class EnergyBeanNet(
        val kcal: String? = "",
        val kj: String? = "",
        val stepCount: String? = ""
    )

    /**
     * Every field is required; a missing key fails decoding.
     */
    @Serializable
    data class GoodsInfo(
        val goodsId: String,
        val name: String,
        val imageUrl: String,
    )

}
