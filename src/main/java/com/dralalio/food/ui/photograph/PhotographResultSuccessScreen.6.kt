package com.dralalio.food.ui.photograph

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal
import com.dralalio.food.theme.brand_100
import com.dralalio.food.theme.brand_300
import com.dralalio.food.theme.color_FFFFFF
import com.dralalio.food.theme.gray_400
import com.dralalio.food.theme.text_primary
import com.dralalio.food.utils.CustomShade
import com.dralalio.food.utils.throttleClicks

// Heat-value card: a title line, a description, and a two-way toggle
// between kilocalories and kilojoules.
@Composable
fun showHeat(heatBean: FoodBeanProductLocal.HeatBean) {
    // true shows the kilojoule value and highlights the right segment; false shows kilocalories.
    // It starts false, and because it uses remember rather than rememberSaveable it resets on a
    // configuration change.
    val isKg = remember { mutableStateOf(false) }
    Box(
        Modifier.padding(horizontal = 20.dp)
    ) {
        Card(
            Modifier.CustomShade(),
            shape = RoundedCornerShape(16.dp)
        ) {
            Box(
                Modifier
                    .background(Color.White, RoundedCornerShape(16.dp))
                    .clip(RoundedCornerShape(16.dp))
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {
                Column {
                    // 标题行
                    Box(
                        modifier = Modifier.height(24.dp),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // Both numbers come ready-made from heatBean and no conversion happens
                        // here, so only the selected field is read.
                        Text(
                            text = if (isKg.value)
                                "热量 ${heatBean.kJ} 千焦"
                            else "热量 ${heatBean.ka} 千卡",
                            color = text_primary,
                            fontWeight = FontWeight.Bold,
                            fontSize = 16.sp,
                            maxLines = 1
                        )
                    }
                    // 描述行
                    Spacer(Modifier.height(4.dp))
                    Box(
                        Modifier.height(16.dp),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // A null description becomes an empty line, and the fixed 16dp box keeps
                        // the card height the same.
                        Text(
                            text = heatBean.des ?: "",
                            color = gray_400,
                            fontSize = 12.sp,
                            maxLines = 1
                        )
                    }
                }
                // This sits in the same Box as the Column and aligns TopEnd, so it overlays the
                // top-right corner. Its 24dp height matches the title box, keeping both on one
                // line.
                Box(
                    Modifier
                        .border(
                            width = 1.dp,
                            color = brand_300,
                            shape = RoundedCornerShape(226.dp)
                        )
                        .height(24.dp)
                        .width(84.dp)
                        .align(Alignment.TopEnd)
                ) {
                    // At 80x20 inside the 84x24 border, this leaves a 2dp gap between the outline
                    // and the fill on every side.
                    Row(
                        Modifier
                            .background(brand_100, RoundedCornerShape(226.dp))
                            .height(20.dp)
                            .width(80.dp)
                            .align(Alignment.Center),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // Equal weights split the 80dp row into two 40dp halves; the 80dp height
                        // is held to the row's 20dp.
                        Box(
                            Modifier
                                .background(
                                    color = if (!isKg.value) brand_300 else Color.Transparent,
                                    shape = RoundedCornerShape(226.dp)
                                )
                                .height(80.dp)
                                .weight(1f)
                                .clip(RoundedCornerShape(226.dp))
                                .throttleClicks {
                                    // Tapping the segment that is already selected writes the same
                                    // value, which does not trigger recomposition.
                                    isKg.value = false
                                }
                        ) {
                            Text(
                                "千卡",
                                Modifier.align(Alignment.Center),
                                color = if (!isKg.value) color_FFFFFF else brand_300,
                                fontSize = 12.sp
                            )
                        }
                        Box(
                            Modifier
                                .background(
                                    color = if (isKg.value) brand_300 else Color.Transparent,
                                    shape = RoundedCornerShape(226.dp)
                                )
                                .height(80.dp)
                                .weight(1f)
                                .clip(RoundedCornerShape(226.dp))
                                .throttleClicks {
                                    isKg.value = true
                                }
                        ) {
                            Text(
                                "千焦",
                                Modifier.align(Alignment.Center),
                                color = if (isKg.value) color_FFFFFF else brand_300,
                                fontSize = 12.sp
                            )
                        }
                    }
                }
            }
        }
    }
}
