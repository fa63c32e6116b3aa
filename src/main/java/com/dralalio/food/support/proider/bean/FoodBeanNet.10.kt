package com.dralalio.food.support.proider.bean

import kotlinx.serialization.Serializable

/**
 * Only groups the beans and is not serializable itself. Every field has a default, so keys missing
 * from the JSON decode as "" or null, while an explicit JSON null stays null; readers must check
 * both.
 */
class FoodBeanNet {
    // 获取ProductDetail（食品营养成分）api
    @Serializable
    data class ProductDetailBeanNet(
        val id: String? = "",
        val imageUrl: String? = "",
        val barCode: String? = "",
        val name: String? = "",
        val standards: String? = "",
        val grade: String? = "",
        //健康评分
        val gradeDescribe: String? = "",
        val gradeImageUrl: String? = "",
        val gradeLargeImageUrl: String? = "",

        val energy: EnergyBeanNet? = null,
        val mainIngredients: String? = "",
        val ingredientList: List<IngredientBeanNet>? = null,
        val nutritionList: List<NutritionBeanNet>? = null,
        val similarProducts: List<ProductItemBeanNet>? = null,
        val hotNews: HotspotDetailBean? = null,
        val nutritionUnit: String? = "",
        val sensitiveIngredientList: List<SensitiveIngredientBeanNet>? = null
    )


    // 营养标签列表
    @Serializable
    data class NutritionBeanNet(
        val element: String? = "", //营养名称
        val content: String? = "",   //含量多少
        val nrv: String? = "", //营养素参考值 %
    )
    
}
