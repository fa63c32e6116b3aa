/*
 * Draws one product row of the search results by passing the bean and the click callback to
 * productItem, then leaves 12 dp of vertical space below it. Both values are fixed when the row is
 * built, and a click hands the bean back through onCommodityClick.
 */
package com.dralalio.food.ui.search.result

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dralalio.food.support.proider.bean.FoodBeanProductLocal
import com.dralalio.food.ui.photograph.productItem

/**
 * One commodity row in the search result list, followed by a spacer.
 */
internal class SearchResultCommodityItem(
    private val bean: FoodBeanProductLocal.ProductOrComponentItemBean,
    private val onCommodityClick: (FoodBeanProductLocal.ProductOrComponentItemBean) -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
            productItem(
                bean,
                onClick = onCommodityClick,
            )
            // Fixed gap that separates this row from whatever follows it.
            Spacer(modifier = Modifier.height(12.dp))
    }
}
