/*
 * Serializable data holder pairing an indexAuto number with nullable id and title strings.
 */
package com.dralalio.food.support.proider.bean.db

import kotlinx.serialization.Serializable

@Serializable
data class DBHotTopBean(
    val indexAuto : Int = 0,
    var id: String? = "",
    var title: String? = ""
)
