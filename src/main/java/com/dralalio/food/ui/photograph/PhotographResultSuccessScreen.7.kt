package com.dralalio.food.ui.photograph

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil3.compose.AsyncImage
import com.dralalio.food.support.Routers
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal
import com.dralalio.food.theme.brand_300
import com.dralalio.food.theme.gray_40
import com.dralalio.food.theme.text_third
import com.dralalio.food.utils.throttleClicks
import food.composeapp.generated.resources.Res
import food.composeapp.generated.resources.icon_arrow_small_down
import org.jetbrains.compose.resources.painterResource

// Expandable second-level component section: a tappable header row with an image, count and
// arrow, and, when expanded, one row per component item that navigates on tap.
@Composable
private fun showComponentSecondLevel(
    controller: NavController,
    bean: FoodBeanProductLocal.ComponentLevelBean,
    defaultExpanded: Boolean
) {
    // remember keeps the toggle across recompositions, so defaultExpanded only sets the initial
    // state and later changes to it are ignored.
    val expanded = remember { mutableStateOf(defaultExpanded) }
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .height(40.dp)
                .throttleClicks { expanded.value = !expanded.value }
        ) {
            Spacer(modifier = Modifier.width(16.dp))
            AsyncImage(
                model = bean.img,
                contentDescription = null,
                modifier = Modifier.width(80.dp).height(24.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .background(gray_40),
                contentScale = ContentScale.FillWidth
            )
            // Takes the leftover width so the count and arrow sit at the right end.
            Spacer(Modifier.weight(1f))
            Text(
                text = (bean.num ?: "") + "种",
                color = text_third,
                fontSize = 12.sp,
                maxLines = 1
            )
            Spacer(Modifier.width(4.dp))
            Image(
                painter = painterResource(Res.drawable.icon_arrow_small_down),
                contentDescription = null,
                modifier = Modifier.width(12.dp).height(12.dp)
                    .align(Alignment.CenterVertically)
                    .rotate(if (expanded.value) 180f else 0f)
            )
            Spacer(Modifier.width(16.dp))
        }
        if (expanded.value) {
            // A null componentList leaves the expanded area empty apart from the bottom spacer.
            bean.componentList?.forEach { item ->
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.throttleClicks {
                        controller.navigate(Routers.ComponentSuccessRouter.addData(item.id!!))
                    }
                ) {
                    Spacer(Modifier.width(28.dp))
                    Text(
                        text = buildAnnotatedString {
                            append(item.title ?: "")
                            // length is the builder's current length, so the underline covers
                            // exactly the appended title; an empty title gives an empty range.
                            addStyle(SpanStyle(textDecoration = TextDecoration.Underline), 0, length)
                        },
                        modifier = Modifier.width(80.dp).padding(vertical = 6.dp),
                        color = brand_300,
                        fontSize = 12.sp,
                        lineHeight = 16.sp
                    )
                    // The weight pushes the subtitle to the right edge, while the 8dp minimum
                    // keeps a gap after the title when space runs short.
                    Spacer(Modifier.weight(1f).widthIn(min = 8.dp))
                    Text(
                        text = (item.subTitle ?: "").replace(",", "，"),
                        modifier = Modifier.widthIn(max = 191.dp),
                        color = text_third,
                        fontSize = 12.sp,
                        lineHeight = 16.sp
                    )
                    Spacer(Modifier.width(28.dp))
                }
            }
        }
        // The bottom gap appears only when expanded, even if componentList is null or empty.
        if (expanded.value) {
            Spacer(Modifier.height(8.dp))
        }
    }
}
