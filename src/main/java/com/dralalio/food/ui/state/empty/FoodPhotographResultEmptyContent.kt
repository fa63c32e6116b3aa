/*
 * Draws two empty-result screens with Compose. FoodPhotographResultEmptyContent shows a header
 * strip with the captured photo, then a divider, a placeholder image, a bold title, the
 * description and a button that passes control back through click. Tapping the header navigates
 * with the given NavController. ProductHasNoIngredientContent uses the same placeholder image and
 * title, and adds the subtitle, tip and button only when those arguments are non-null.
 * EmptyContent calls it with only a title and an empty click, so no button is drawn, and neither
 * screen holds state of its own.
 */
package com.dralalio.food.ui.state.empty

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.dralalio.food.support.Routers
import com.dralalio.food.theme.brand_300
import com.dralalio.food.theme.color_FFFFFF
import com.dralalio.food.theme.divide
import com.dralalio.food.theme.gray_0
import com.dralalio.food.theme.text_primary
import com.dralalio.food.theme.text_third
import com.dralalio.food.utils.FoodTheme
import com.dralalio.food.utils.foodTheme
import com.dralalio.food.utils.throttleClicks
import food.composeapp.generated.resources.Res
import food.composeapp.generated.resources.camera_header_search_zoom_in
import food.composeapp.generated.resources.icon_img_photograph_result
import org.jetbrains.compose.resources.painterResource

/**
 * Arguments are read only during composition. Tapping the header always navigates, even when
 * bitmap is null, while click runs only from the bottom button.
 */
@Composable
fun FoodPhotographResultEmptyContent(navController: NavController, bitmap: ImageBitmap?, description: String?,click: () -> Unit) {

    Column(
        Modifier
            .fillMaxSize()
            .foodTheme(FoodTheme.Main),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A fixed 116dp height minus 8dp of vertical padding on each side leaves 100dp of content
        // height, which exactly fits the 100dp thumbnail box.
        Box(
            modifier = Modifier.fillMaxWidth()
                .height(116.dp)
                .background(color = gray_0)
                .padding(horizontal = 12.dp, vertical = 8.dp)
                .throttleClicks {
                    navController.navigate(Routers.PhotoViewRouter.addNoPhotoData())
                },
            contentAlignment = Alignment.TopStart
        ){

            // When bitmap is null, the header keeps its height, background and tap handler but
            // shows only the note text.
            bitmap?.let {
                Box(
                    modifier = Modifier.size(100.dp).align(Alignment.Center),
                    contentAlignment = Alignment.TopStart
                ){

                    // Crop scales the bitmap until it covers the 100dp square and cuts off the
                    // overflow. The clip then rounds the corners to 8dp.
                    Image(
                        it,
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.fillMaxSize().clip(
                            RoundedCornerShape(8.dp)
                        )
                    )

                    // The zoom badge sits in the thumbnail's bottom-right corner. Its background
                    // rounds only topStart and bottomEnd, so its outer corner follows the
                    // thumbnail's 8dp rounding. The alpha byte 0x61 is 97/255, about 38% opacity
                    // over black.
                    Image(
                        painterResource(Res.drawable.camera_header_search_zoom_in),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp).align(Alignment.BottomEnd)
                            .background(color = Color(0x61000000), shape = RoundedCornerShape(topStart = 8.dp, bottomEnd = 8.dp))
                            .padding(2.dp)
                    )


                }

            }

            // Aligned to the top-right of the padded header area. It is emitted after the
            // thumbnail, so it draws on top wherever the two overlap.
            Text(
                "*基于图片配料解析",
                modifier = Modifier.align(Alignment.TopEnd),
                color = text_third,
                fontSize = 10.sp
            )

        }

        // A 1dp-tall full-width Spacer with a background serves as the divider line under the
        // header.
        Spacer(Modifier.fillMaxWidth().height(1.dp).background(divide))

        Spacer(Modifier.height(56.dp))

        Image(
            painterResource(Res.drawable.icon_img_photograph_result),
            contentDescription = null,
            modifier = Modifier.width(100.dp)
                .height(100.dp)
        )

        Spacer(Modifier.height(16.dp))

        // Fixed-height rows of 24dp and 16dp keep the vertical rhythm stable regardless of the
        // text, and each row centers its text.
        Box(modifier = Modifier.fillMaxWidth().height(24.dp), contentAlignment = Alignment.Center) {
            Text(
                "无结果",
                color = text_primary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )

        }

        Spacer(Modifier.height(8.dp))

        Box(modifier = Modifier.fillMaxWidth().height(16.dp), contentAlignment = Alignment.Center) {
            // A null description renders as an empty string, so the 16dp row still reserves its
            // space instead of collapsing.
            Text(
                text = description ?: "",
                color = text_third,
                fontSize = 14.sp
            )

        }
        Spacer(Modifier.height(32.dp))

        // The clip comes before the background, so the painted 24dp-radius fill cannot extend past
        // the 40dp-radius clip outline.
        Box(
            Modifier.height(40.dp).width(257.dp).align(Alignment.CenterHorizontally)
                .clip(RoundedCornerShape(40.dp))
                .background(
                    color = brand_300,
                    shape = RoundedCornerShape(24.dp)
                )
                .throttleClicks { click() },
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                "重新拍照",
                modifier = Modifier.align(Alignment.Center),
                color = color_FFFFFF,
                fontSize = 16.sp
            )

        }

    }
}

/**
 * Each null optional argument drops both its element and the spacer above it. click can only be
 * reached when buttonText is non-null. Unlike the photo variant, no foodTheme modifier is applied
 * to the column.
 */
@Composable
fun ProductHasNoIngredientContent(mainTitle:String, subTitle:String?,tip: String?, buttonText: String?,click: () -> Unit) {
    Column(
        Modifier
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painterResource(Res.drawable.icon_img_photograph_result),
            contentDescription = null,
            modifier = Modifier.width(100.dp)
                .height(100.dp)
        )

        Spacer(Modifier.height(16.dp))

        Text(
            mainTitle,
            color = text_primary,
            fontSize = 16.sp
        )

        // The spacer sits inside the let so that an absent subtitle leaves no gap.
        subTitle?.let {
            Spacer(Modifier.height(8.dp))

            Text(
                it,
                color = text_third,
                fontSize = 14.sp
            )
        }

        tip?.let {
            Spacer(Modifier.height(8.dp))

            Text(
                it,
                color = text_third,
                fontSize = 14.sp
            )
        }

        // The label becomes the button text. When buttonText is null, the button and its 32dp gap
        // are both omitted.
        buttonText?.let {
            Spacer(Modifier.height(32.dp))

            Box(
                Modifier
                    .height(40.dp)
                    .width(257.dp)
                    .align(Alignment.CenterHorizontally)
                    .clip(
                        RoundedCornerShape(40.dp)
                    )
                    .background(
                        color = brand_300,
                        shape = RoundedCornerShape(24.dp)
                    )
                    .throttleClicks { click() },
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    it,
                    modifier = Modifier.align(Alignment.Center),
                    color = color_FFFFFF,
                    fontSize = 16.sp
                )

            }
        }
    }
}

/**
 * Default page of the empty state.
 */
@Composable
fun EmptyContent() = ProductHasNoIngredientContent("无结果", null, null, null) {}
