/*
 * Two full-screen black photo viewers, each with a translucent 48dp top bar whose arrow and the
 * sideQuit callback both call navigateUp. PhotoViewScreen loads a remote image from a Base64 route
 * argument through Coil with built-in zoom. TakenPhotoViewScreen instead shows the bitmap held in
 * the shared FoodViewModel's mTakePicture and adds a bottom button that reopens the photograph
 * route in TakePhoto mode. mTakePicture must already hold a value before TakenPhotoViewScreen is
 * composed.
 */
package com.dralalio.food.ui.photoview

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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.github.panpf.zoomimage.CoilZoomAsyncImage
import com.github.panpf.zoomimage.ZoomImage
import com.github.panpf.zoomimage.compose.rememberZoomState
import com.dralalio.food.dlcrypto.decodeBase64
import com.dralalio.food.support.Routers
import com.dralalio.food.theme.brand_300
import com.dralalio.food.theme.color_000000_a80
import com.dralalio.food.theme.color_FFFFFF
import com.dralalio.food.ui.FoodViewModel
import com.dralalio.food.ui.photograph.PhotographModel
import com.dralalio.food.utils.FoodTheme
import com.dralalio.food.utils.foodTheme
import com.dralalio.food.utils.sideQuit
import com.dralalio.food.utils.throttleClicks
import com.dralalio.food.utils.toComposeImageBitmap
import food.composeapp.generated.resources.Res
import food.composeapp.generated.resources.arrow_circle_left
import org.jetbrains.compose.resources.painterResource

@Composable
fun PhotoViewScreen(controller: NavController, mTempPhotoUrl:String){
    // The route argument carries the photo's URL as Base64 text. The decoded URL is passed
    // straight to the image loader as its model.
    val photoUrl = decodeBase64(mTempPhotoUrl)
    // Box children are stacked in declaration order, so the image fills the screen and the top bar
    // is drawn over it.
    Box(
        Modifier
            .fillMaxSize()
            .foodTheme(FoodTheme.AllBlack)
            .sideQuit{
                controller.navigateUp()
            },
        Alignment.TopStart){
        // CoilZoomAsyncImage fetches and decodes the image asynchronously and keeps its own zoom
        // state, so this screen holds no zoom state of its own.
        CoilZoomAsyncImage(
           photoUrl,
            contentDescription = "view image",
            Modifier
                .fillMaxSize()
                .background(Color.Black)
        )
        // The bar's background is a translucent black, so the image shows through behind the 48dp
        // strip.
        Row (
            Modifier
                .background(color_000000_a80)
                .fillMaxWidth()
                .height(48.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ){
            Spacer(Modifier.width(20.dp))
            // The arrow and the sideQuit callback both lead to the same navigateUp call.
            Image(
                painter = painterResource(Res.drawable.arrow_circle_left),
                contentDescription = null,
                Modifier.width(24.dp)
                    .height(24.dp)
                    .clip(CircleShape)
                    .throttleClicks {
                        controller.navigateUp()
                    }
            )

        }
    }
}

/**
 * The picture comes from the view model rather than from a route argument, so this screen shows
 * whatever was last stored in mTakePicture.
 */
@Composable
fun TakenPhotoViewScreen(controller: NavController,model: FoodViewModel){
    // The zoom state is remembered, so scale and pan survive recomposition and are handed to
    // ZoomImage below.
    val state = rememberZoomState()
    Box(
        Modifier
            .fillMaxSize()
            .foodTheme(FoodTheme.AllBlack)
            .sideQuit{
                controller.navigateUp()
            },
        Alignment.TopStart){
        // The !! throws a NullPointerException if mTakePicture is still null. The conversion runs
        // again on every recomposition of this Box content.
        val imageBitmap = model.mTakePicture.value!!.toComposeImageBitmap()
        // With ContentScale.Crop the bitmap fills the whole screen and its overflowing edges are
        // cut off, rather than being letterboxed.
        ZoomImage(
            painter = BitmapPainter(imageBitmap),
            contentDescription = "view image",
            Modifier
                .fillMaxSize()
                .background(Color.Black),
            contentScale = ContentScale.Crop,
            state = state
        )
        Row (
            Modifier
                .background(color_000000_a80)
                .fillMaxWidth()
                .height(48.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ){
            Spacer(Modifier.width(20.dp))
            Image(
                painter = painterResource(Res.drawable.arrow_circle_left),
                contentDescription = null,
                Modifier.width(24.dp)
                    .height(24.dp)
                    .clip(CircleShape)
                    .throttleClicks {
                        controller.navigateUp()
                    }
            )

        }
        // Aligned to the bottom centre of the Box; the trailing 24dp Spacer lifts the button above
        // the screen's lower edge.
        Column (
            Modifier
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            // The button is 40dp high and 257dp wide; its label text is centred within it.
            Box(
                Modifier
                    .height(40.dp)
                    .width(257.dp)
                    .clip(RoundedCornerShape(40.dp))
                    .background(brand_300, shape = RoundedCornerShape(24.dp))
                    .throttleClicks {
                    // Navigates to the photograph route in TakePhoto mode. popUpTo with inclusive
                    // removes the existing photograph entry and everything above it, this viewer
                    // included, so Back from the new camera screen does not return to the old one
                    // or to this preview.
                    controller.navigate(Routers.PhotographRouter.addData(PhotographModel.TakePhoto),){
                        popUpTo(Routers.PhotographRouter.route) {
                            inclusive = true
                        }
                        // launchSingleTop keeps a second copy of the destination from being pushed
                        // if it is already on top.
                        launchSingleTop = true
                    }
                },
                Alignment.TopStart
            ){
                Text(
                    "重新拍照",
                    Modifier.align(Alignment.Center),
                    color= color_FFFFFF,
                    fontSize = 16.sp,

                )
            }
            // Bottom margin under the button.
            Spacer(Modifier.height(24.dp))
        }
    }
}
