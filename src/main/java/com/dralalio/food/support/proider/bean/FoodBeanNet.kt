/*
 * Serializable network payloads for food lookups, grouped as nested data classes with no logic of
 * their own. ProductDetailBeanNet is the largest: it nests energy, ingredient, nutrition,
 * similar-product, sensitive-ingredient and hotspot-detail objects. HotspotDetailBean in turn
 * carries IngredientGoods, each holding GoodsInfo entries. HotspotBeanNet and
 * ProductSearchResultNet wrap pages of HotspotBean and ProductItemBeanNet records. With
 * kotlinx.serialization, a property that has a default may be absent from the input, while one
 * without a default must be present, so those required fields decide which payloads fail to
 * decode.
 */
package com.dralalio.food.support.proider.bean

import kotlinx.serialization.Serializable

/**
 * Used only as a namespace with no state; its nested classes are not inner, so they are built and
 * decoded without a FoodBeanNet instance.
 */
class FoodBeanNet {
    // Serializable holder for component details.
    @Serializable
    data class ComponentDetailBean(
        val id: String? = "",
        val name: String? = "",
        val attribute: String? = "",
        val grade: String? = "",
        val gradeImageUrl: String? = "",
        val gradeLargeImageUrl: String? = "",
        val describe: String? = null,
        val literatureList: List<String>? = null,
        val similarProducts: List<ProductItemBeanNet>? = null,
    )

    /**
     * Energy values arrive as strings, not numbers; a missing key yields an empty string, while an
     * explicit JSON null yields null.
     */
    @Serializable
    data class EnergyBeanNet(
        val kcal: String? = "",
        val kj: String? = "",
        val stepCount: String? = ""
    )

    /**
     * None of the three fields has a default or accepts null, so a missing key or a null value
     * makes decoding fail. That failure spreads to the enclosing IngredientGoods and
     * HotspotDetailBean.
     */
    @Serializable
    data class GoodsInfo(
        val goodsId: String,
        val name: String,
        val imageUrl: String,
    )


    // Serializable hotspot entry with nine string fields; all but the index
    // are nullable and default to an empty string.
    @Serializable
    data class HotspotBean(
        val id: String? = "",
        val index: String,
        val title: String? = "",
        val content: String? = "",
        val imageUrl: String? = "",
        val subtitle:String?="",
        val tag: String? = "",
        val createTime:String?="",
        val updateTime:String?=""
    )

    /**
     * Unlike ProductSearchResultNet, every paging field here is required and non-null. A response
     * without total, pages, empty or notEmpty therefore fails to decode instead of falling back to
     * zero.
     */
    @Serializable
    data class HotspotBeanNet(
        val total: Int,
        val size: Int,
        val current: Int,
        val records: List<HotspotBean>,
        val empty: Boolean,
        val pages: Int,
        val notEmpty: Boolean
    )


    /**
     * Only id is mandatory. When ingredientGoodsList is absent it stays null rather than empty, so
     * readers must handle both null and an empty list.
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

    // Hotspot top entry; every field is optional and nullable, defaulting to an empty string.
    @Serializable
    data class HotspotTopBean(
        val id:String?="",
        val title:String?="",
        val tag:String?="",
        val imageUrl:String?="",
        val subtitle:String?="",
        val createTime:String?="",
        val updateTime:String?=""
    )

    /**
     * Every field is optional, so an entry of {} decodes with empty strings throughout.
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


    /**
     * 食材 商品列表
     */
    @Serializable
    data class IngredientGoods(
        // 食材id，唯一标识
        val id: String,
        // 食材名称
        val name: String,
        // 等级
        val grade: String,
        // 等级描述
        val gradeDescribe: String,

        // 食材 商品列表
        val goodsInfoList: List<GoodsInfo>,
    )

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
     * Reached through two different keys: sensitiveIngredient in IngredientGroupBean and
     * sensitiveIngredientList in ProductDetailBeanNet.
     */
    @Serializable
    data class SensitiveIngredientBeanNet(
        val attribute: String? = "",
        val ingredients: String? = "",
    )
}
