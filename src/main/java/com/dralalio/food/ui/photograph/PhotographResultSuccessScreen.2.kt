package com.dralalio.food.ui.photograph

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal
import com.dralalio.food.support.proider.log.Log
import com.dralalio.food.theme.Gray_300

/**
 * Draws each entry of productList in list order as one scrolling column; onClick reaches only the
 * high-score product section.
 */
@Composable
fun productHasIngredients(
    navController: NavController,
    value: FoodBeanProductLocal.ProductBean,
    onClick: (FoodBeanProductLocal.ProductOrComponentItemBean) -> Unit
) {
    // 展示有食物配料列表的商品
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxHeight()
            .navigationBarsPadding()
    ) {
        // The 20dp top gap and the 8dp bottom gap are added only when the list has entries, so a
        // null or empty list draws nothing at all.
        if (!value.productList.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(20.dp))
        }
        value.productList?.forEach { item ->
            when (item.type) {
                FoodBeanProductLocal.ProductDetailViewType.PRODUCT -> {
                    // Every section adds its 12dp gap only when its bean is present, so an entry
                    // with a missing bean leaves neither content nor gap.
                    if (item.headerBean != null) {
                        // 商品
                        cameraResultHeader(item.headerBean!!, navController)
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                }

                FoodBeanProductLocal.ProductDetailViewType.PACKAGE -> {
                    if (item.headerBean != null) {
                        productDetailHeader(item.headerBean!!, navController = navController)
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                }

                FoodBeanProductLocal.ProductDetailViewType.HOT_NEWS -> {
                    Log.e("ccc", "cccccc hhhhh ${item.hotNewsBean}")
                    // 热点
                    if (item.hotNewsBean != null) {
                        productDetailHotNews(item.hotNewsBean!!, navController)
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                }

                FoodBeanProductLocal.ProductDetailViewType.COMPONENT -> {
                    // 成分解读
                    if (item.componentInterpretBean != null) {
                        showComponent(navController, item.componentInterpretBean!!)
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                }

                FoodBeanProductLocal.ProductDetailViewType.INGREDIENTS -> {
                    // 主要原料
                    if (item.mainIngredientsBean != null) {
                        showMixedIngredients(item.mainIngredientsBean!!)
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                }

                FoodBeanProductLocal.ProductDetailViewType.HEAT -> {
                    // 热量
                    if (item.heatBean != null) {
                        showHeat(item.heatBean!!)
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                }

                FoodBeanProductLocal.ProductDetailViewType.SUPPLEMENT_FACTS -> {
                    // 补充剂成分信息
                    if (item.supplementFactsBean != null) {
                        showSupplementFacts(item.supplementFactsBean!!)
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                }

                FoodBeanProductLocal.ProductDetailViewType.TITLE -> {
                    // 标题
                    if (item.titleBean != null) {
                        // The title row is fixed at 20dp high and centred, with 20dp outer and
                        // 10dp inner side padding, giving 30dp on each side of the text.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(20.dp)
                                .padding(horizontal = 20.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = item.titleBean?.title ?: "",
                                modifier = Modifier.padding(start = 10.dp, end = 10.dp),
                                color = Gray_300,
                                fontSize = 10.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                }

                // This is the only section that can hand a tapped item back through onClick.
                FoodBeanProductLocal.ProductDetailViewType.HIGH_SCORE_PRODUCTS -> {
                    // 高分商品
                    if (item.highScoreProductBean != null) {
                        showHighScoreProduct(item.highScoreProductBean!!, onClick)
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                }

                // An entry with no type draws nothing.
                null -> {

                }

                // Unrecognised entries show a plain placeholder label with no trailing gap, unlike
                // the other sections.
                FoodBeanProductLocal.ProductDetailViewType.UNKNOWN -> {
                    Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                        Text(text = "UNKNOWN")
                    }
                }
            }
        }
        if (!value.productList.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
