/*
 * Serializable models for a component detail page. ComponentBean pairs component rows with share
 * rows, ComponentTypeLocal tags each row, and CorrectType maps correction reasons to codes and
 * labels.
 */
package com.dralalio.food.support.proider.bean

import kotlinx.serialization.Serializable

class FoodBeanLocal {

    @Serializable
    data class ComponentBean(
        var componentList: List<ComponentDetailItemBeanLocal>? = null,
        var shareList: List<FoodBeanShareLocal.ShareItemBean>? = null
    )

    /**
     * The nullable strings default to empty, so a missing JSON key gives "" while an explicit null
     * stays null.
     */
    @Serializable
    data class ComponentDetailItemBeanLocal(
        val type: ComponentTypeLocal? = null,
        val name: String? = "",
        val levelImage: String? = "",
        val label: String? = "",
        val desc: String? = "",
        val referenceStr: String? = "",
        val highScoreProductBean: FoodBeanProductLocal.HighScoreProductBean? = null
    )

    enum class ComponentTypeLocal {
        NAME,
        INSTRUCTION,
        PRODUCTS
    }

    /**
     * Codes run from 0 to 5, and UNKNOWN (0) is the entry shown before a reason is picked.
     */
    enum class CorrectType(val code: Int, val label: String) {
        UNKNOWN(0, "请选择"),
        SAME(1, "商品不符"),
        IMAGE(2, "图片错误"),
        COMPONENT(3, "成分错误"),
        INGREDIENT(4, "配料错误"),
        OTHER(5, "其他")
    }
}
