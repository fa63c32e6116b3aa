package com.dralalio.food.support.proider.bean

import kotlinx.serialization.Serializable

class FoodBeanNet {
    /**
     * Every field defaults to null, so a response missing any key still decodes, and callers must
     * handle null for each field.
     */
    @Serializable
    data class ProductDetailBeanNet(
        val id: String? = null,
        val imageUrl: String? = null,
        val barCode: String? = null,
        val name: String? = null,
        val standards: String? = null,
        val grade: String? = null,
        val gradeDescribe: String? = null,
        val gradeImageUrl: String? = null,
        val gradeLargeImageUrl: String? = null,
        val energy: EnergyBeanNet? = null,
        val mainIngredients: String? = null,
        val ingredientList: List<IngredientBeanNet>? = null,
        val nutritionList: List<NutritionBeanNet>? = null,
        val similarProducts: List<ProductItemBeanNet>? = null,
        val hotNews: HotspotDetailBean? = null,
        val nutritionUnit: String? = null,
        val sensitiveIngredientList: List<SensitiveIngredientBeanNet>? = null
    )
}
