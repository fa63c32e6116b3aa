package com.dralalio.food.support.proider.bean

import kotlinx.serialization.Serializable

/**
 * Groups network beans only. A hotspot JSON without "index" fails to decode; other fields sent as
 * explicit null stay null.
 */
class FoodBeanNet {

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
}
