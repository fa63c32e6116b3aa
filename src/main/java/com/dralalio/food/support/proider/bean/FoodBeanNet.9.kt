package com.dralalio.food.support.proider.bean

import kotlinx.serialization.Serializable

/**
 * Holds no state and is not serializable itself; it only namespaces the nested serializable bean
 * classes.
 */
class FoodBeanNet {
    // Ingredient data of a food item; every field is optional in the serialized form
    @Serializable
    data class IngredientGroupBean(
        val imageUrl: String? = "",
        val gradeImageUrl: String? = "",
        val gradeLargeImageUrl: String? = "",
        val ingredientTotal: String? = "",
        val ingredientList: List<IngredientBeanNet>? = null,
        val mainIngredients: String? = "",
        val sensitiveIngredient: List<SensitiveIngredientBeanNet>? = null
    )
}
