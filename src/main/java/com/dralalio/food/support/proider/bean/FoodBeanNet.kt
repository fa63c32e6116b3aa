package com.dralalio.food.support.proider.bean

import kotlinx.serialization.Serializable

/**
 * Absent JSON keys decode to empty strings, except describe and the lists, which stay null;
 * explicit nulls are kept.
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
}
