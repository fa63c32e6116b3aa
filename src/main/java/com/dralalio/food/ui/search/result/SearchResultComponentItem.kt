/*
 * Draws one component row of the search results by handing the bean to componentItem, then leaves
 * 12 dp of vertical space below it. A click is forwarded through a lambda that passes the item it
 * receives on to clickCallback.
 */
package com.dralalio.food.ui.search.result

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dralalio.food.support.proider.bean.FoodBeanProductLocal

/**
 * One component row in the search result list, followed by a spacer.
 */
internal class SearchResultComponentItem(
    private val bean: FoodBeanProductLocal.ProductOrComponentItemBean,
    private val clickCallback: (FoodBeanProductLocal.ProductOrComponentItemBean) -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
            componentItem(bean, clickCallback = { clickCallback(it) })
            Spacer(modifier = Modifier.height(12.dp))
    }
}
