package com.dralalio.food.ui.photograph

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil3.compose.AsyncImage
import com.dralalio.food.support.Routers
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal
import com.dralalio.food.theme.color_A4A9AC
import com.dralalio.food.utils.CustomShade
import com.dralalio.food.utils.FoodTheme
import com.dralalio.food.utils.foodTheme
import com.dralalio.food.utils.throttleClicks
import food.composeapp.generated.resources.Res
import food.composeapp.generated.resources.camera_header_search_zoom_in
import food.composeapp.generated.resources.icon_default
import org.jetbrains.compose.resources.painterResource

/**
 * Header card for a photo result: a tappable photo thumbnail with a zoom badge, the level image
 * beside it, a wide level banner below, and a small caption pinned to the top-right corner.
 */
@Composable
private fun cameraResultHeader(
    mData: FoodBeanProductLocal.ProductDetailHeaderBean,
    navController: NavController
) {

    Box(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .foodTheme(FoodTheme.Main),
        contentAlignment = Alignment.TopStart,
    ) {
        Card(
            modifier = Modifier.CustomShade(),
        ) {
            // The shaped background paints the white rounded card, and the clip keeps children
            // inside the 16dp corners. Padding comes after both, so content sits 8dp inside the
            // white area.
            Column(
                modifier = Modifier
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(16.dp)
                    )
                    .clip(shape = RoundedCornerShape(16.dp))
                    .fillMaxWidth()
                    .padding(8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Box(
                        modifier = Modifier.size(72.dp)
                            .throttleClicks {
                                // A null img still navigates, because orEmpty() substitutes an
                                // empty string rather than skipping the click.
                                navController.navigate(
                                    route = Routers.PhotoViewRouter.addData(mData.img.orEmpty())
                                )
                            },
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Clip comes before background, so the gray placeholder also gets the 8dp
                        // rounded corners.
                        AsyncImage(
                            modifier = Modifier
                                .fillMaxSize()
                                .clip(RoundedCornerShape(8.dp))
                                .background(color = Color.Gray),
                            model = mData.img,
                            contentDescription = null,
                            error = painterResource(Res.drawable.icon_default),
                            contentScale = ContentScale.Crop
                        )
                        // Drawn after the photo, so the badge sits on top of it. Its bottomEnd
                        // corner matches the photo's 8dp clip. 0x61000000 is ARGB black at alpha
                        // 0x61 (97/255, about 38%). The 2dp padding leaves the icon 16dp inside
                        // the 20dp badge.
                        Image(
                            modifier = Modifier
                                .size(20.dp)
                                .align(Alignment.BottomEnd)
                                .background(
                                    color = Color(0x61000000),
                                    shape = RoundedCornerShape(
                                        topStart = 8.dp,
                                        bottomEnd = 8.dp
                                    )
                                )
                                .padding(2.dp)
                            , painter = painterResource(Res.drawable.camera_header_search_zoom_in)
                            , contentDescription = null
                        )
                    }

                    Spacer(modifier = Modifier.width(8.dp))

                    // Matches the 72dp height of the photo. FillWidth scales the image to the 64dp
                    // width, and any overflow in height is cut by the clip.
                    AsyncImage(
                        modifier = Modifier
                            .width(64.dp)
                            .height(72.dp)
                            .clip(RoundedCornerShape(8.dp)),
                        model = mData.levelImg,
                        contentDescription = null,
                        error = painterResource(Res.drawable.icon_default),
                        contentScale = ContentScale.FillWidth
                    )

                }
                Spacer(modifier = Modifier.height(8.dp))
                // width() is still bounded by incoming constraints, so on narrow screens the
                // banner shrinks below 319dp instead of overflowing the card.
                AsyncImage(
                    modifier = Modifier
                        .width(319.dp)
                        .align(Alignment.CenterHorizontally)
                        .height(68.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    model = mData.levelLargeImg,
                    contentDescription = null,
                    error = painterResource(Res.drawable.icon_default),
                    contentScale = ContentScale.FillWidth
                )

            }
            // Aligned through the enclosing Box scope
            Text(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(
                        x = (-10).dp,
                        y = 8.dp
                    ),
                text = "*基于图片配料解析",
                color = color_A4A9AC,
                fontSize = 10.sp,
            )
        }
    }

}
