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
import androidx.navigation.NavController
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal
import com.dralalio.food.theme.color_EDF5EB
import com.dralalio.food.theme.text_primary
import com.dralalio.food.theme.text_third
import com.dralalio.food.utils.CustomShade
import com.dralalio.food.utils.DashedDivider

/**
 * Card listing component levels under a header with the parsed component count.
 */
@Composable
private fun showComponent(
    navController: NavController,
    mData: FoodBeanProductLocal.ComponentInterpretBean
) {
    Box(modifier = Modifier.padding(horizontal = 20.dp)) {
        Card(
            modifier = Modifier.CustomShade(),
            shape = RoundedCornerShape(16.dp),
        ) {
            // The white background and the clip share the card's 16dp radius, so the content's
            // corners follow the card's.
            Column(
                modifier = Modifier
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(size = 16.dp)
                    )
                    .clip(RoundedCornerShape(16.dp))
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .height(48.dp)
                        .padding(start = 16.dp, end = 16.dp, top = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "成分解读",
                        color = text_primary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )

                    // The weighted spacer takes the free width, pushing the count text to the
                    // row's end.
                    Spacer(modifier = Modifier.weight(1f))

                    // A null total is shown as 0 rather than failing, so the header always has a
                    // count.
                    Text(
                        text = "解析出 ${mData.total?:0} 种成分",
                        color = text_third,
                        fontSize = 10.sp
                    )
                }
                Divider(
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                    thickness = 1.dp,
                    startIndent = 0.dp,
                    color = color_EDF5EB
                )
                val leveList = mData.levelList
                // With a null or empty list the card shows only the header and the solid divider.
                if (!leveList.isNullOrEmpty()) {
                    // Only the first entry receives true as the third argument, so it alone can be
                    // drawn differently.
                    leveList.forEachIndexed { index, item ->
                        showComponentSecondLevel(navController, item, index == 0)
                        // Dashed dividers go only between entries, never after the last; three
                        // entries give two dividers.
                        if (index < leveList.size - 1) {
                            DashedDivider(16)
                        }
                    }
                }
            }
        }
    }
}
