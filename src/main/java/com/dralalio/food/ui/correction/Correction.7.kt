package com.dralalio.food.ui.correction

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralalio.food.support.proider.bean.FoodBeanLocal.CorrectType
import com.dralalio.food.theme.brand_300
import com.dralalio.food.theme.color_000000_a80
import com.dralalio.food.theme.gray_0
import com.dralalio.food.theme.gray_40
import com.dralalio.food.theme.text_primary
import com.dralalio.food.theme.text_second
import com.dralalio.food.utils.FoodTheme
import com.dralalio.food.utils.foodTheme
import com.dralalio.food.utils.throttleClicks
import com.dralalio.food.view.assembly.FoodButton

/**
 * 页面
 */
@Composable
fun mainCorrectionView(currentType: CorrectType, click: (Boolean, CorrectType?) -> Unit) {
    Box(
        modifier = Modifier.fillMaxSize().foodTheme(FoodTheme.CorrectType, false, color_000000_a80)
            .navigationBarsPadding().throttleClicks {
                // A tap on the dim area outside the sheet counts as cancel, the same as the cancel
                // button.
                click(false, null)
            }, contentAlignment = Alignment.TopStart
    ) {
        // This list sets the display order; UNKNOWN is not in it, so it can never be picked.
        val types = mutableListOf(CorrectType.IMAGE, CorrectType.COMPONENT, CorrectType.INGREDIENT, CorrectType.OTHER)
        // Not keyed on currentType, so a new currentType passed while the sheet is shown doesn't
        // reset the user's pick.
        val correctTypeState = remember { mutableStateOf(currentType) }
        // The empty throttleClicks consumes taps on the sheet so they don't reach the backdrop's
        // handler and close the dialog.
        Column(
            modifier = Modifier.fillMaxWidth().height(360.dp)
                .align(Alignment.BottomCenter)
                .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp, bottomEnd = 0.dp, bottomStart = 0.dp))
                .background(gray_0)
                .padding(20.dp, 0.dp, 20.dp, 16.dp)
                .throttleClicks { }
            ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            //上
            Box(Modifier.fillMaxWidth().height(56.dp), contentAlignment = Alignment.Center) {
                Text(
                    text = "纠错类型", color = text_primary, fontSize = 16.sp, fontWeight = FontWeight.Bold
                )
            }
            Spacer(Modifier.fillMaxWidth().height(16.dp))
            //item
            types.forEach {
                // An UNKNOWN start value is turned into IMAGE here, so IMAGE shows as selected.
                if (correctTypeState.value.code == CorrectType.UNKNOWN.code) {
                    correctTypeState.value = CorrectType.IMAGE
                }
                // Selection is matched by code, not by instance.
                correctionTypeItemView(it, correctTypeState.value.code == it.code) { correctTypeState.value = it }
            }
            Spacer(Modifier.fillMaxWidth().height(16.dp))
            //底button
            Row(
                modifier = Modifier.fillMaxWidth().height(80.dp).padding(horizontal = 37.5.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                FoodButton(
                    text = "取消",
                    modifier = Modifier.width(120.dp).height(40.dp).align(Alignment.CenterVertically),
                    textColor = text_second,
                    containerColor = gray_40,
                    valuePaddingValues = PaddingValues(top = 0.dp, bottom = 0.dp)
                ) {
                    click(false, null)
                }
                // Pushes the two buttons to opposite ends of the padded row.
                Spacer(Modifier.weight(1f))
                FoodButton(
                    text = "确认",
                    modifier = Modifier.width(120.dp).height(40.dp).align(Alignment.CenterVertically),
                    textColor = gray_0,
                    containerColor = brand_300,
                    valuePaddingValues = PaddingValues(top = 0.dp, bottom = 0.dp)
                ) {
                    // Repeats the UNKNOWN-to-IMAGE rule, so the confirm callback only ever gets
                    // one of the four listed types.
                    if (correctTypeState.value.code == CorrectType.UNKNOWN.code) {
                        correctTypeState.value = CorrectType.IMAGE
                    }
                    click(true, correctTypeState.value)
                }
            }
        }
    }
}
