/*
 * Wraps a mutable SearchPageType; equality compares that type.
 */
package com.dralalio.food.ui.search

data class SearchPage(
    var type : SearchPageType
)
