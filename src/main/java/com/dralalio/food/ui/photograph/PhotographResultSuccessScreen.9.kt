package com.dralalio.food.ui.photograph

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import coil3.compose.AsyncImage

import com.dralalio.food.dlcrypto.encodeBase64
import com.dralalio.food.support.Routers
import com.dralalio.food.support.proider.JsonHelper
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal
import com.dralalio.food.theme.gray_40
import com.dralalio.food.theme.text_primary
import com.dralalio.food.theme.text_third
import com.dralalio.food.utils.CustomShade
import com.dralalio.food.utils.throttleClicks

import food.composeapp.generated.resources.Res
import food.composeapp.generated.resources.icon_default
import food.composeapp.generated.resources.message_question

import org.jetbrains.compose.resources.painterResource

/*产品头部详情*/
@Composable
fun productDetailHeader(
    mData: FoodBeanProductLocal.ProductDetailHeaderBean,
    showLevel: Boolean? = true,
    navController: NavController,
) {
    Card(
        modifier = Modifier.padding(
            horizontal = 20.dp
        ).CustomShade(), shape = RoundedCornerShape(
            16.dp
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {


            Row(
                verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start
            ) {
                Box(contentAlignment = Alignment.TopStart) {
                    // When the image fails to load, the default icon is shown in the same 80dp
                    // cropped square.
                    AsyncImage(
                        model = mData.img,
                        contentDescription = null,
                        modifier = Modifier
                            .size(80.dp)
                            .throttleClicks { mData.img }
                            .clip(RoundedCornerShape(8)),
                        error = painterResource(Res.drawable.icon_default),
                        contentScale = ContentScale.Crop
                    )
                }
                Spacer(modifier = Modifier.width(8.dp))
                Column(
                    verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,

                    ) {
                    //  名称
                    val text = """${mData.title ?: ""}"""
                    // The fixed 48dp height leaves room for two lines of 16sp text, so a one-line
                    // or empty title keeps the barcode rows in the same place as a two-line title.
                    Text(
                        modifier = Modifier.height(48.dp),
                        maxLines = 2,
                        color = text_primary,
                        fontSize = 16.sp,
                        text = text,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        color = text_third,
                        fontSize = 10.sp,
                        maxLines = 1,
                        text = "条形编码:",
                    )
                    // The row is pinned to 16dp, and the boxes inside fill that height, so the
                    // barcode text and the correction label center vertically against the 16dp
                    // icon.
                    Row(
                        modifier = Modifier
                            .align(Alignment.End)
                            .fillMaxWidth()
                            .height(16.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Box(
                            modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.CenterStart
                        ) {
                            Text(
                                color = text_third,
                                fontSize = 10.sp,
                                maxLines = 1,
                                text = mData.scanCode ?: "",

                                )
                        }
                        // This weighted spacer takes the free width and pushes the correction icon
                        // and label to the end of the row.
                        Box(modifier = Modifier.weight(1f))
                        Image(modifier = Modifier
                            .size(16.dp)
                            .padding(2.dp)
                            .throttleClicks {
                                // The header bean is serialized to JSON and then Base64-encoded
                                // before it goes into the correction route, so the quotes and
                                // braces of the JSON are never placed raw in the navigation
                                // string.
                                val result = JsonHelper.baseJsonConf.encodeToString<FoodBeanProductLocal.ProductDetailHeaderBean>(
                                    FoodBeanProductLocal.ProductDetailHeaderBean.serializer(),
                                    mData
                                )
                                navController.navigate(
                                    Routers.CorrectRouter.addData(
                                        result.encodeBase64()
                                    )
                                )
                            },
                            painter = painterResource(Res.drawable.message_question),
                            contentDescription = null, colorFilter = ColorFilter.tint(
                                text_third
                            )
                        )
                        // The correction label repeats the same navigation as the icon, so tapping
                        // either one opens the correction screen with the same encoded header.
                        Box(modifier = Modifier
                            .fillMaxHeight()
                            .throttleClicks {
                                val result = JsonHelper.baseJsonConf.encodeToString<FoodBeanProductLocal.ProductDetailHeaderBean>(
                                    FoodBeanProductLocal.ProductDetailHeaderBean.serializer(),
                                    mData
                                )
                                navController.navigate(
                                    Routers.CorrectRouter.addData(
                                        result.encodeBase64()
                                    )
                                )
                            }, contentAlignment = Alignment.CenterStart) {
                            Text(
                                color = text_third,
                                fontSize = 10.sp,
                                text = """纠错""",

                                )
                        }
                    }
                }
            }
            // A null showLevel counts as false, so only an explicit true shows the level banner.
            if (showLevel == true) {
                Spacer(modifier = Modifier.height(8.dp))
                // The banner has a fixed 319dp width and is centered in the card. FillWidth scales
                // the image to that width, and the gray background shows while it loads or where
                // the image is shorter than 68dp.
                AsyncImage(
                    modifier = Modifier
                        .width(319.dp)
                        .align(Alignment.CenterHorizontally)
                        .height(68.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(
                            gray_40
                        ),
                    contentScale = ContentScale.FillWidth,
                    contentDescription = null,
                    model = mData.levelLargeImg,
                )

            }
        }
    }
}
