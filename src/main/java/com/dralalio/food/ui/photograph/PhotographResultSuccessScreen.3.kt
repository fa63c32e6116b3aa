package com.dralalio.food.ui.photograph

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal
import com.dralalio.food.support.proider.bean.FoodBeanRequestBody
import com.dralalio.food.theme.text_third
import com.dralalio.food.ui.commodity.CommodityViewModel
import com.dralalio.food.ui.state.empty.ProductHasNoIngredientContent
import com.dralalio.food.view.ToastData
import com.dralalio.food.view.showToast

@Composable
fun productHasNoIngredients(
    value: FoodBeanProductLocal.ProductBean,
    navController: NavController,
) {
    // The factory runs only when the owner holds no CommodityViewModel yet, so correctStatus
    // carries across recompositions.
    val viewModel = viewModel { CommodityViewModel() }
    // Scan code of the shown product, sent with an error report
    var scanCode: String? = null
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxHeight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The top gap appears only when there are product rows. A null or empty list starts
        // straight with the notice.
        value.productList?.let {
            if (it.isNotEmpty()) {
                Spacer(modifier = Modifier.height(20.dp))
            }
        }

        // Only UNKNOWN and HEADER entries render. Other types are skipped, and so is a HEADER
        // whose headerBean is null.
        value.productList?.forEach {
            when (it.type) {
                FoodBeanProductLocal.ProductDetailViewType.UNKNOWN -> {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Text(text = "UNKNOWN")
                    }
                }

                FoodBeanProductLocal.ProductDetailViewType.HEADER -> {
                    if (it.headerBean != null) {
                        productDetailHeader(it.headerBean!!, false, navController)
                        // If several HEADER entries appear, the last one's code is kept. A header
                        // with no scan code stores an empty string, and a report still sends it.
                        scanCode = it.headerBean!!.scanCode ?: ""
                    }
                }

                else -> {}
            }
        }


        Spacer(modifier = Modifier.height(40.dp))
        // The report callback reads scanCode when tapped, not when built. Without any HEADER entry
        // it stays null and the tap sends nothing.
        ProductHasNoIngredientContent(
            title = "暂无更多数据",
            content = "您可提报此商品错误数据",
            tip = "我们将尽快完成数据修复更新",
            text = "提交反馈",
            onErrorReport = {
                scanCode?.let { str ->
                    viewModel.requestCorrect(
                        FoodBeanRequestBody.FoodRequestBody(barcodeNo = str)
                    )
                }
            }
        )


        Spacer(modifier = Modifier.weight(1f))

        Text(
            text = "配料狗评定的等级，只针对食品添加剂，而非产品本身",
            color = text_third,
            fontSize = 10.sp
        )
        Spacer(modifier = Modifier.height(20.dp))
        // Each status change recomposes this part. Statuses other than the three below show no
        // toast.
        val correctStatus = viewModel.correctStatus.collectAsState()
        val status: FoodBeanProductLocal.CorrectStatus =
            correctStatus.value
        when (status) {
            FoodBeanProductLocal.CorrectStatus.SUCCESS -> {
                showToast(ToastData(text = "反馈成功"))
            }

            FoodBeanProductLocal.CorrectStatus.FAILED -> {
                showToast(ToastData(text = "出错啦,请稍后重试..."))
            }

            FoodBeanProductLocal.CorrectStatus.ING -> {
                showToast(ToastData(text = "反馈中..."))
            }

            else -> {}
        }
    }
}
