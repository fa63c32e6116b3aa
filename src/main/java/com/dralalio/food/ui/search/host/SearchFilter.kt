/*
 * A closed set of two filter choices, each a singleton carrying a fixed display label in msg.
 */
package com.dralalio.food.ui.search.host

sealed class SearchFilter(val msg: String) {
    data object CommodityFilter : SearchFilter(msg = "商品")
    data object ComponentFilter : SearchFilter(msg = "成品")
}
