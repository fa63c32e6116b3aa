package com.dralalio.food.ui.photograph

import androidx.compose.foundation.background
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
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal
import com.dralalio.food.theme.gray_80
import com.dralalio.food.theme.text_primary
import com.dralalio.food.theme.text_second
import com.dralalio.food.theme.text_third
import com.dralalio.food.utils.CustomShade
import com.dralalio.food.utils.DashedDivider

// This part of the file holds the supplement facts card: a shaded panel with a
// heading, column captions, one row per supplement, and dashed separators between rows.

@Composable
fun showSupplementFacts(supplementFactsBean: FoodBeanProductLocal.SupplementFactsBean) {
    //营养成分表
    Box(modifier = Modifier.padding(horizontal = 20.dp)) {
        Card(
            modifier = Modifier
                .CustomShade(),
            shape = RoundedCornerShape(16.dp),
        ) {
            // The background and clip use the same 16 dp corners as the Card shape, so the white
            // fill does not show past the rounded edge.
            Column(
                modifier = Modifier
                    .background(Color.White, RoundedCornerShape(16.dp))
                    .clip(RoundedCornerShape(16.dp))
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = "营养成分表",
                        color = text_primary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // Pushes the unit label to the right edge, opposite the heading.
                    Spacer(Modifier.weight(1f))
                    Text(
                        text = "${supplementFactsBean.nutritionUnit ?: "每 100 克(毫升)"}可食部分",
                        color = text_third,
                        fontSize = 10.sp
                    )
                }
                Row(
                    modifier = Modifier
                        .height(28.dp), verticalAlignment = Alignment.CenterVertically
                ) {
                    // The 159 dp and 64 dp widths, with the 8 dp gaps, must match the row cells
                    // below so each caption lines up over its column.
                    Text(
                        text = "营养元素",
                        modifier = Modifier.width(159.dp), color = text_third, fontSize = 10.sp
                    )
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = "含量", modifier = Modifier.width(64.dp), color = text_third, fontSize = 10.sp
                    )
                    Spacer(Modifier.width(8.dp))
                    // The weighted box takes whatever width is left and right-aligns the NRV
                    // caption. Row values use the same layout, so numbers share the right edge.
                    Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterEnd) {
                        Text(text = "NRV%", color = text_third, fontSize = 10.sp)
                    }
                }
                Divider(color = gray_80, thickness = 1.dp)
                // A null list leaves only the heading, captions and solid divider. An empty list
                // draws the same.
                supplementFactsBean.supplementList?.let { supplementList ->
                    for (index in 0 until supplementList.size) {
                        val bean = supplementList[index]
                        Row(modifier = Modifier
                            .height(28.dp), verticalAlignment = Alignment.CenterVertically) {
                            // One line per cell keeps every row at the fixed 28 dp height. A null
                            // title, count or nrv shows as a blank cell.
                            Text(
                                text = bean.title ?: "",
                                modifier = Modifier.width(159.dp),
                                color = text_second,
                                fontSize = 10.sp,
                                maxLines =1
                            )
                            Spacer(Modifier.width(8.dp))
                            Text(
                                text = bean.count ?: "",
                                modifier = Modifier.width(64.dp),
                                color = text_second,
                                fontSize = 10.sp,
                                maxLines =1
                            )
                            Spacer(Modifier.width(8.dp))
                            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterEnd) {
                                Text(
                                    text = bean.nrv ?: "",
                                    color = text_second,
                                    fontSize = 10.sp,
                                    maxLines =1
                                )
                            }
                        }
                        // Dashed separators go only between rows, so none follows the last row and
                        // a one-row list shows none.
                        if (index < supplementList.size - 1) {
                            DashedDivider(0)
                        }
                    }
                }
            }
        }
    }
}
