package com.dralalio.food.ui.photograph

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal.HighScoreProductBean
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal.ProductOrComponentItemBean
import com.dralalio.food.theme.gray_80
import com.dralalio.food.theme.text_primary
import com.dralalio.food.utils.CustomShade
import com.dralalio.food.utils.DashedDivider

/**
 * 高分产品
 */
@Composable
fun showHighScoreProduct(
    highScoreProductBean: HighScoreProductBean,
    onClick: (ProductOrComponentItemBean) -> Unit
) {
    Box(
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 0.dp)
    ) {
        Card(
            modifier = Modifier.CustomShade(),
            shape = RoundedCornerShape(16.dp)
        ) {
            // The column has no side padding, so each child sets its own inset; the title row and
            // the solid divider use 16dp. The clip keeps child content inside the rounded corners.
            Column(
                modifier = Modifier
                    .background(Color.White, shape = RoundedCornerShape(16.dp))
                    .clip(RoundedCornerShape(16.dp))
                    .fillMaxWidth()
                    .padding(start = 0.dp, end = 0.dp, top = 16.dp, bottom = 4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = "同类高分产品",
                        color = text_primary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.weight(1f))
                }
                Spacer(modifier = Modifier.height(8.dp))
                Divider(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
                    color = gray_80,
                    thickness = 1.dp,
                    startIndent = 0.dp
                )
                // A null itemlist shows just the title row and the solid divider, with no items
                // below. An empty list shows the same.
                highScoreProductBean.itemlist?.let { itemList ->
                    for (index in itemList.indices) {
                        val item = itemList[index]
                        // Each lambda captures its own item, so a tap reports the product that was
                        // tapped rather than the last one in the loop.
                        productItem(item, 0.dp, 0.dp, 0.dp, onclick = {
                            onClick(item)
                        })
                        // Dashed dividers go only between items, never after the last one, so
                        // three items get two dividers.
                        if (index < itemList.size - 1) {
                            DashedDivider(16)
                        }
                    }
                }
            }
        }
    }
}
