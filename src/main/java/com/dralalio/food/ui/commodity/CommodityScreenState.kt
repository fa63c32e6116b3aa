/*
 * Marks whether id holds a product id or a scanned code.
 */
package com.dralalio.food.ui.commodity

sealed class CommodityScreenState(val id: String) {
    class IdModel(id: String) : CommodityScreenState(id)
    class ScanModel(id: String) : CommodityScreenState(id)
}
