package com.dralalio.food.support.proider.bean

import kotlinx.serialization.Serializable

class FoodBeanNet {
    /**
     * No field has a default, so decoding fails when any key is missing.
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
}
