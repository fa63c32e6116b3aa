package com.dralalio.food.support.proider.bean

import kotlinx.serialization.Serializable

class FoodBeanNet(
    val id: String,
    val images: String,
    val imagesSmall: String,
    val translation: String
) {
    /**
     * Missing keys decode to empty strings; an explicit JSON null still yields null.
     */
    @Serializable
    data class IngredientBeanNet(
        val id: String? = "",
        val name: String? = "",
        val attribute: String? = "",
        val grade: String? = "",
        val gradeDescribe: String? = "",
        val gradeImageUrl: String? = "",
    )
}
