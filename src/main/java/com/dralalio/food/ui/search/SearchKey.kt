/*
 * Search text plus a force flag; data class equality compares both fields.
 */
package com.dralalio.food.ui.search

data class SearchKey (
    val key: String,
    var force: Boolean = true,
)
