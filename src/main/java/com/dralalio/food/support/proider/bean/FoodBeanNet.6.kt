package com.dralalio.food.support.proider.bean

import kotlinx.serialization.Serializable

/**
 * With default Json settings, missing keys decode to empty strings, but explicit nulls stay null.
 */
object FoodBeanNet {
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
}
