/*
 * A developer test screen: a full-size, vertically scrolling column of FoodButtons, each firing
 * one action when tapped. Most buttons navigate through the passed NavController to a route taken
 * from Routers. The others call the update checker, the toast, the confirm dialog or the tip
 * dialog directly.
 */
package com.dralalio.food.ui.test

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import com.dralalio.food.support.Routers
import com.dralalio.food.support.proider.bean.AppUpdateBean
import com.dralalio.food.updateChecker
import com.dralalio.food.utils.DateTimeUtil
import com.dralalio.food.utils.foodTheme
import com.dralalio.food.view.ConfirmData
import com.dralalio.food.view.TipData
import com.dralalio.food.view.ToastData
import com.dralalio.food.view.assembly.FoodButton
import com.dralalio.food.view.showConfirm
import com.dralalio.food.view.showTipDialog
import com.dralalio.food.view.showToast

@Composable
fun TestScreen(navController: NavController) {
    // Keeps the scroll offset across recompositions; verticalScroll needs it so that buttons below
    // the visible area can still be reached.
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .foodTheme()
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        FoodButton("测试上拉下拉功能-实现方案1") {
            navController.navigate(Routers.TEST_REFRESH.route)
        }
        FoodButton("测试上拉下拉功能-实现方案2") {
            navController.navigate(Routers.TEST_REFRESH2.route)
        }
        FoodButton("Home") {
            navController.navigate(Routers.Welcome.route)
        }
        FoodButton("测试跳转到app store") {
            // Passes a default-constructed AppUpdateBean, so the request carries only that class's
            // default values.
            updateChecker().requestUpdate(AppUpdateBean())
        }
        FoodButton("页面状态") {
            navController.navigate(Routers.StateRouterRouter.route)
        }
        FoodButton("Toast") {
            // The toast text is the current time from DateTimeUtil as a string, so each tap shows
            // a different message.
            showToast(ToastData(DateTimeUtil.currentTime().toString()))
        }
        // Places the two dialog buttons side by side, aligned to the start.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            FoodButton("确认弹窗") {
                // The trailing lambda given to ConfirmData is empty, so confirming does nothing
                // further.
                showConfirm(ConfirmData("这是个弹窗","多少恨，昨夜梦魂中。还似旧时游上苑，车如流水马如龙。花月正春风。") {})
            }
            FoodButton("这是个弹窗") {
                showTipDialog(TipData("这是个弹窗 ","多少恨，昨夜梦魂中。还似旧时游上苑，车如流水马如龙。花月正春风。"))
            }
        }
    }
}
