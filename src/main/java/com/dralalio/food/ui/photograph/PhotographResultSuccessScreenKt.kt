package com.dralalio.food.ui.photograph

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal
import com.dralalio.food.theme.Color_FF7B00
import com.dralalio.food.theme.color_EDF5EB
import com.dralalio.food.theme.gray_40
import com.dralalio.food.theme.gray_5
import com.dralalio.food.theme.text_primary
import com.dralalio.food.theme.text_second
import com.dralalio.food.utils.CustomShade

@Composable
private fun showMixedIngredients(mData: FoodBeanProductLocal.MainIngredientsBean) {
    Box(modifier = Modifier.padding(horizontal = 20.dp)) {
        Card(
            modifier = Modifier
                .CustomShade(),
            shape = RoundedCornerShape(16.dp)
        ) {
            // The background and clip use the same 16dp radius as the Card, so the white fill
            // keeps the card's rounded corners.
            Column(
                modifier = Modifier
                    .background(Color.White, RoundedCornerShape(16.dp))
                    .clip(RoundedCornerShape(16.dp))
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = "主要配料",
                    color = text_primary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(modifier = Modifier.height(8.dp))

                // Highlight every sensitive term found in the ingredient text
                val content: AnnotatedString = mData.changeContent ?: buildAnnotatedString {
                    append(mData.content)

                    mData.sensitiveList?.forEach {
                        val subTitle = it.subTitle ?: ""
                        // One subTitle can list several terms joined by "、", and each is
                        // highlighted on its own; "A、B" gives ["A", "B"].
                        val split = subTitle.split("、")
                        for (s in split) {
                            // Only the first occurrence of each term is styled. When content is
                            // null the start falls back to 0, and an empty term yields an empty
                            // range at that start.
                            val startIndex = mData.content?.indexOf(s) ?: 0
                            val endIndex = startIndex + s.length
                            addStyle(
                                SpanStyle(color = Color_FF7B00),
                                startIndex,
                                endIndex
                            )
                        }
                    }

                }

                Text(
                    text = content,
                    color = text_second,
                    fontSize = 12.sp,

                    )
                // The whole sensitive section is hidden when the list is null or empty.
                if (mData.sensitiveList?.isNotEmpty() == true) {
                    Spacer(modifier = Modifier.height(8.dp))
                    Divider(color = color_EDF5EB, thickness = 1.dp)
                    Spacer(modifier = Modifier.height(8.dp))

                    Text(
                        text = "敏感成分",
                        color = text_primary,
                        fontSize = 12.sp
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(size = 8.dp))
                            .border(1.dp, gray_40, RoundedCornerShape(size = 8.dp)),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The list is known to be non-null here because of the isNotEmpty check
                        // that guards this section.
                        mData.sensitiveList!!.forEachIndexed { index, mainIngredientsBean ->
                            Row(
                                modifier = Modifier,
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start

                            ) {
                                // Only row 0 rounds its top-left corner. Every later row rounds
                                // its bottom-left instead, so with three rows, rows 1 and 2 both
                                // get bottomStart.
                                val shape = if (index == 0)
                                    RoundedCornerShape(topStart = 8.dp)
                                else RoundedCornerShape(bottomStart = 8.dp)

                                Box(
                                    modifier = Modifier
                                        .fillMaxHeight()
                                        .clip(
                                            shape = shape
                                        )
                                        .width(86.dp)
                                        .background(gray_5)
                                        .padding(horizontal = 8.dp, vertical = 6.dp)
                                        // Vertical separator between the title cell and the sub-title cell
                                        .drawBehind {
                                            // drawBehind comes after padding, so size is the
                                            // padded area (86 - 2 × 8 = 70dp wide). Adding 7dp
                                            // puts the line at 85dp from the cell's left edge. The
                                            // -6dp start reaches back over the top padding, and
                                            // the extra 12dp covers the bottom padding and beyond.
                                            drawLine(
                                                color = color_EDF5EB,
                                                start = Offset(x = size.width + 7.dp.toPx(), y = -6.dp.toPx()),
                                                end = Offset(
                                                    x = size.width + 7.dp.toPx(),
                                                    y = size.height + 12.dp.toPx()
                                                ),
                                                strokeWidth = 1.dp.toPx(),
                                            )
                                        },
                                    contentAlignment = Alignment.CenterStart
                                ) {
                                    Text(
                                        text = mainIngredientsBean.title ?: "",
                                        color = text_second,
                                        fontSize = 10.sp
                                    )
                                }
                                // Takes whatever width is left in the row after the fixed 86dp
                                // title cell.
                                Box(
                                    modifier = Modifier
                                        .fillMaxHeight()
                                        .weight(1f)
                                        .padding(horizontal = 8.dp, vertical = 6.dp),
                                    contentAlignment = Alignment.CenterStart
                                ) {
                                    Text(
                                        text = mainIngredientsBean.subTitle ?: "",
                                        color = text_second,
                                        fontSize = 10.sp
                                    )
                                }
                            }
                            // A divider follows every row, including the last.
                            Divider(color = color_EDF5EB, thickness = 1.dp)
                        }
                    }
                }
            }
        }
    }
}
