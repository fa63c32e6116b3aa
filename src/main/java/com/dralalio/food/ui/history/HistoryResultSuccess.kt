/*
 * Renders the history list. TITLE rows appear as bold section headers, and every other row appears
 * as a clickable product item. The scroll position is mirrored into HistoryViewModel.Scroll, so a
 * list that re-enters composition starts where it was left.
 */
package com.dralalio.food.ui.history

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.dralalio.food.common.startCommodityScreen
import com.dralalio.food.common.startComponentScreen
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal
import com.dralalio.food.support.proider.bean.db.DBHistoryBean
import com.dralalio.food.support.proider.bean.db.toProductOrComponentItemBean
import com.dralalio.food.theme.text_primary
import com.dralalio.food.ui.photograph.productItem

@Composable
fun HistoryResultSuccess(navController: NavController, list: List<DBHistoryBean>) {
    // The saved index and offset are used only when the state is first created, not on later
    // recompositions.
    val lazyListState = rememberLazyListState(HistoryViewModel.Scroll.index, HistoryViewModel.Scroll.indexOffset)
    // These reads happen during composition, so each scroll change recomposes the list and
    // rewrites Scroll.
    HistoryViewModel.Scroll.index = lazyListState.firstVisibleItemIndex
    HistoryViewModel.Scroll.indexOffset = lazyListState.firstVisibleItemScrollOffset
    LazyColumn(state = lazyListState) {
        list.forEach { bean ->
            if (bean.type == FoodBeanProductLocal.HistoryBeanType.TITLE.code) {
                item {
                    HistorySpacer12()
                    Text(
                        bean.name ?: "",
                        modifier = Modifier.padding(start = 20.dp),
                        color = text_primary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                    HistorySpacer8()
                }
            } else {
                item {
                    productItem(bean.toProductOrComponentItemBean()) {
                        // A row without an itemId ignores the click.
                        val id = bean.itemId ?: return@productItem
                        // Only the COMPONENT code opens the component screen. PRODUCT, a null type
                        // or any other code opens the commodity screen.
                        if (bean.type == FoodBeanProductLocal.HistoryBeanType.COMPONENT.code) {
                            navController.startComponentScreen(id)
                        } else {
                            navController.startCommodityScreen(id)
                        }
                    }
                    HistorySpacer12()
                }
            }
        }
    }
}
