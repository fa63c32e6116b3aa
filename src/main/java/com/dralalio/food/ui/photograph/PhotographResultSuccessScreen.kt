package com.dralalio.food.ui.photograph

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal

// Shows the ingredient layout when any product item has component data, otherwise the
// finished-product layout; nothing is shown when bean is null.
@Composable
fun PhotographResultSuccessScreen(
    navController: NavController,
    bean: FoodBeanProductLocal.ProductBean?,
    //点击最小粒度的配料
    onClick: (item: FoodBeanProductLocal.ProductOrComponentItemBean) -> Unit
) {
    bean?.run {
        // Copied into a local val so the null check below can smart-cast it to a non-null list.
        val productList = productList
        if (productList != null) {
            var hasIngredients = false
            // One item with component data is enough, and an empty list leaves the flag false, so
            // it shows the finished-product layout.
            for (e in productList) {
                if (e.componentInterpretBean != null) {
                    hasIngredients = true
                }
            }
            if (hasIngredients) {
                // 包含配料数据
                productHasIngredients(controller = navController, bean = this, onClick)
            } else {
                //不包含配料数据显示成品信息
                productHasNoIngredients(bean = this, controller = navController)
            }
        } else {
            //不包含配料数据显示成品信息
            productHasNoIngredients(bean = this, controller = navController)
        }
    }
}
