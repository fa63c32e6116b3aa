package com.dralalio.food.support.proider.bean

import kotlinx.serialization.Serializable

class FoodBeanNet {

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



}
