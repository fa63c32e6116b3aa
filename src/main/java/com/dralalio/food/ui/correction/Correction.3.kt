package com.dralalio.food.ui.correction

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.dralalio.food.support.proider.bean.FoodBeanLocal
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal
import com.dralalio.food.theme.brand_300
import com.dralalio.food.theme.gray_0
import com.dralalio.food.theme.gray_300
import com.dralalio.food.theme.gray_5
import com.dralalio.food.theme.gray_80
import com.dralalio.food.view.FoodStatusBar
import com.dralalio.food.view.ToastData
import com.dralalio.food.view.showToast
import com.dralalio.food.view.assembly.FoodButton

// Main content of the correction screen: status bar, header, correction type
// and input fields, image area and the bottom submit button.
@Composable
fun mainContentView(navController: NavController, bean: FoodBeanProductLocal.ProductDetailHeaderBean, type: FoodBeanLocal.CorrectType, input: MutableState<String>, status: FoodBeanProductLocal.CorrectStatus, bitmap: ImageBitmap?, onImageClick: (Boolean) -> Unit, onTypeClick: () -> Unit, onSubmitClick: () -> Unit) {
    Column(modifier = Modifier.fillMaxSize()) {
        FoodStatusBar("产品纠错", back = { navController.navigateUp() }, showBack = true)
        Box(modifier = Modifier.fillMaxSize()) {
            Column(modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())) {
                Spacer(Modifier
                    .height(20.dp)
                    .fillMaxWidth())
                headerView(bean)
                Spacer(Modifier
                    .height(12.dp)
                    .fillMaxWidth())
                // 类型
                typeSelectView(type, onTypeClick)
                Spacer(Modifier
                    .height(12.dp)
                    .fillMaxWidth())
                // 输入
                inputCorrectView(input)
                Spacer(Modifier
                    .height(12.dp)
                    .fillMaxWidth())
                imageCorrectView(bitmap, onImageClick)
                Spacer(Modifier
                    .height(12.dp)
                    .fillMaxWidth())
                // Keeps the last field clear of the bottom bar that overlays the scroll area: 20dp
                // gradient plus 60dp button strip is 80dp.
                Spacer(Modifier.height(80.dp))
            }
            // Drawn after the scrolling column inside the same Box, so it sits on top of the
            // content and stays pinned to the bottom while the content scrolls.
            Column(modifier = Modifier.align(Alignment.BottomCenter)) {
                // Fades content scrolling underneath into the gray_5 of the button strip below,
                // avoiding a hard edge.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp)
                    .background(
                        Brush.verticalGradient(
                            0.0f to Color.Transparent,
                            1.0f to gray_5,
                        )
                    ))
                // Until a correction type is chosen, the button is shown greyed out. It is still
                // clickable and still handles taps.
                val bgColor =
                    if (type.code == FoodBeanLocal.CorrectType.UNKNOWN.code) gray_80 else brand_300
                val textColor =
                    if (type.code == FoodBeanLocal.CorrectType.UNKNOWN.code) gray_300 else gray_0
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .background(gray_5)
                    .padding(horizontal = 60.dp)) {
                    // Only the label depends on status. While status is ING, a tap still reaches
                    // the click handler.
                    FoodButton(
                        content = if (status.code == FoodBeanProductLocal.CorrectStatus.ING.code) "反馈中..." else "提交反馈",
                        Modifier
                            .width(255.dp)
                            .height(40.dp),
                        textColor = textColor,
                        backgroundColor = bgColor,
                        PaddingValues(top = 0.dp, bottom = 0.dp),
                        onClick = {
                            if (type.code == FoodBeanLocal.CorrectType.UNKNOWN.code) {
                                // With no type chosen, a tap only shows a toast and onSubmitClick
                                // is never called.
                                showToast(ToastData("请先选择纠错类型"))
                            } else {
                                // Submission itself, including any use of input and bitmap, is
                                // left to the caller.
                                onSubmitClick()
                            }
                        }
                    )
                }
            }
        }

    }
}
