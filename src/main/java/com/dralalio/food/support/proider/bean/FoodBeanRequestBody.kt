/*
 * Defines one serializable request body whose fields all default to null, so a caller sets only
 * the fields a given request needs.
 */
package com.dralalio.food.support.proider.bean

import kotlinx.serialization.Serializable

class FoodBeanRequestBody {

    /**
     * With encodeDefaults off, as in Json's default, fields left at null are left out of the
     * encoded output.
     */
    @Serializable
    data class FoodRequestBody(
        val imageUrl: String? = null,
        val ingredientId: String? = null,
        val packName: String? = null,
        val platform: String? = null,
        val versionCode: String? = null,
        val search: String? = null,
        val pageIndex: String? = null,
        val goodsId: String? = null,
        val barCode: String? = null,
        val newsId: String? = null,
        val type: String? = null,
        val content: String? = null,
        val imgUrlList: MutableList<String>? = null
    )
}
