package com.dralalio.food.support.proider.bean.db

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent keys decode to these values.
 */
@Serializable
data class DBHistoryBean(
    val indexAuto: Int = 0,
    var type: Int? = -1,
    var name: String? = "",
    var itemId: String? = "",
    var img: String? = "",
    var levelImg: String? = "",
    var attribute: String? = "",
    var insertTime: Long? = 0,
)
