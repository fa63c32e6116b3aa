/*
 * Draws the home screen as four layers stacked in one BoxWithConstraints: a hero image, a top bar
 * with hotspot and help icons plus the logo, a bottom panel with history, settings and an animated
 * scan button, and a search bar, followed by HotspotNoteView. The whole screen depends on the view
 * model's homeScreenVisibility flow, and while it is false the function returns before laying
 * anything out. The scan button's click stops the animation, hides the screen through the view
 * model and opens the photograph route in scan-code mode. The launched effect restarts the
 * animation and saves null as the taken picture each time the screen becomes visible again. Every
 * other button only navigates to a route.
 */
package com.dralalio.food.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.dralalio.food.support.Routers
import com.dralalio.food.theme.brand_300
import com.dralalio.food.theme.color_A4A9AC
import com.dralalio.food.theme.color_FFFFFF
import com.dralalio.food.theme.gray_20
import com.dralalio.food.theme.LocalScreenConfiguration
import com.dralalio.food.ui.FoodViewModel
import com.dralalio.food.ui.hotspot.HotspotNoteView
import com.dralalio.food.ui.photograph.PhotographModel
import com.dralalio.food.utils.FoodTheme
import com.dralalio.food.utils.extLifeCycle
import com.dralalio.food.utils.foodTheme
import com.dralalio.food.utils.throttleClicks
import com.dralalio.food.view.FoodLottieAnimation
import food.composeapp.generated.resources.Res
import food.composeapp.generated.resources.home_bg_bottom
import food.composeapp.generated.resources.home_clock
import food.composeapp.generated.resources.home_logo
import food.composeapp.generated.resources.home_setting
import food.composeapp.generated.resources.icon_hotspot
import food.composeapp.generated.resources.icon_message_question
import food.composeapp.generated.resources.icon_seach
import food.composeapp.generated.resources.img_home
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource

/**
 * Uses the view model as shared state: its visibility flow gates rendering, and the scan button
 * writes visibility and photo model back to it before navigating.
 */
@Composable
fun HomeScreen(
    navController: NavController,
    viewModel: FoodViewModel) {

    extLifeCycle(content = {})
    // This is remembered above the early return, so the value survives while the screen is hidden.
    // After the scan button sets it to false, the effect below sets it again when the screen shows.
    val playing = remember { mutableStateOf(true) }
    // collectAsState makes this composable recompose whenever homeScreenVisibility emits, so
    // changing it on the view model both hides and restores the screen.
    val visibility = viewModel.homeScreenVisibility.collectAsState().value
    // Returning here skips every call below, including LaunchedEffect and HotspotNoteView, so they
    // leave the composition while the screen is hidden.
    if (visibility.not()) {
        return
    }
    val modifier = Modifier.foodTheme(FoodTheme.Home, false, gray_20)

    // The constant key means the effect runs once each time it enters the composition; because the
    // early return removes it while hidden, it runs again each time visibility turns true.
    LaunchedEffect(key1 = "") {
        playing.value = true
        // Launched in viewModelScope rather than the effect's own scope, so the save is not
        // cancelled when this effect leaves the composition.
        viewModel.viewModelScope.launch {
            viewModel.saveTakePicture(null)
        }
    }

    BoxWithConstraints(modifier = modifier.fillMaxSize()) {

        // Hero layer: the weights split the full height, e.g. on an 800dp-tall screen the spacer
        // takes 74.4dp (0.093 × 800) and the 320dp image starts just below it.
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Spacer(modifier = Modifier.weight(0.093f))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.907f),
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(Res.drawable.img_home),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(320.dp)
                )
            }
        }

        // Top layer: statusBarsPadding keeps the 48dp bar below the status bar, and the logo is
        // centered under the bar.
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            Row(modifier = Modifier.fillMaxWidth()
                .statusBarsPadding()
                .height(48.dp),
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Spacer(modifier = Modifier.width(20.dp))
                // The hotspot icon passes 2000L to throttleClicks, while every other button here
                // uses throttleClicks' default.
                Image(
                    painter = painterResource(Res.drawable.icon_hotspot),
                    contentDescription = null,
                    modifier = Modifier.size(68.dp, 32.dp).throttleClicks(2000L) {
                        // Navigation failures are printed and swallowed so the click does not
                        // crash; the help, settings, scan and search buttons do the same.
                        try {
                            navController.navigate(Routers.HotspotRouter.route)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                )
                // The weighted spacer pushes the help icon to the right edge, 8dp in from it.
                Spacer(modifier = Modifier.weight(1.0f))
                // Padding comes after throttleClicks, so the icon draws in 24dp (48 − 2 × 12)
                // while the modifiers before the padding work on the full 48dp box.
                Image(
                    painter = painterResource(Res.drawable.icon_message_question),
                    contentDescription = null,
                    modifier = Modifier.size(48.dp, 48.dp).throttleClicks {
                        try {
                            // The route carries a page title and an address through
                            // Routers.WEB.addUrl.
                            navController.navigate(Routers.WEB.addUrl("使用帮助", "https://www.foodapp.example/#/help"))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }.padding(12.dp)
                )
                Spacer(modifier = Modifier.width(8.dp))
            }

            Image(
                painter = painterResource(Res.drawable.home_logo),
                contentDescription = null,
                modifier = Modifier.size(181.dp, 64.dp)
            )
        }

        // Bottom layer: navigationBarsPadding is applied before height, so the 230dp content sits
        // above the navigation bar inset rather than including it.
        Box(modifier = Modifier.align(Alignment.BottomCenter)
            .fillMaxWidth()
            .navigationBarsPadding()
            .height(230.dp), contentAlignment = Alignment.BottomCenter) {
            Image(
                painter = painterResource(Res.drawable.home_bg_bottom),
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )
            // A 64dp row minus 12dp padding on each side leaves 40dp, the size of each icon, with
            // history at the left and settings at the right.
            Row(
                modifier = Modifier.align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(height = 64.dp)
                    .padding(12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Padding comes before throttleClicks here, so both the drawn icon and the
                // modifiers after the padding cover only the inner 24dp (40 − 2 × 8).
                Image(
                    painter = painterResource(Res.drawable.home_clock),
                    contentDescription = null,
                    modifier = Modifier.size(40.dp)
                        .padding(8.dp)
                        .throttleClicks {
                            navController.navigate(Routers.HistoryRouter.route)
                        }
                )
                Spacer(modifier = Modifier.weight(1.0f))
                Image(
                    painter = painterResource(Res.drawable.home_setting),
                    contentDescription = null,
                    modifier = Modifier.size(40.dp)
                        .padding(8.dp)
                        .throttleClicks {
                            try {
                                navController.navigate(Routers.SettingsRouter.route)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                )
            }
            // The scan button is drawn with the device's original density
            CompositionLocalProvider(LocalDensity provides Density(
                density = LocalScreenConfiguration.current.originalDensity,
                fontScale = LocalDensity.current.fontScale
            )
            ) {
                // All dp and sp values inside, such as the 135dp size and the 29dp lift, convert
                // with originalDensity, while fontScale is taken from the surrounding density;
                // e.g. with an originalDensity of 3 the button is 405px wide. A 190dp corner
                // radius exceeds half of 135dp, so Compose scales the corners down and the clip
                // becomes a circle.
                Box(
                    modifier = Modifier.size(135.dp)
                        .offset(
                            x = 0.dp,
                            y = (-29).dp
                        )
                        .clip(
                            shape = RoundedCornerShape(190.dp)
                        )
                        .align(Alignment.BottomCenter)
                        .throttleClicks {
                            // Stops the animation first, then hides this screen through the view
                            // model, records scan-code mode on it and navigates with the same mode
                            // in the route.
                            playing.value = false
                            try {
                                viewModel.setHomeScreenVisibility(false)
                                viewModel.setPhotoModel(PhotographModel.ScanCode)
                                navController.navigate(Routers.PhotographRouter.addData(PhotographModel.ScanCode))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        .background(
                            color = Color.Transparent,
                            shape = RoundedCornerShape(190.dp)
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Reading playing.value here makes the Lottie animation recompose with the new
                    // flag whenever the click or the effect changes it.
                    FoodLottieAnimation(Modifier.fillMaxSize().align(Alignment.Center), playing.value
                        , "files/homescan.json")
                    // The label is lifted 20dp above the bottom edge of the circle.
                    Text(
                        text = "拍一拍",
                        modifier = Modifier.offset(x = 0.dp, y = (-20).dp)
                            .align(Alignment.BottomCenter),
                        color = Color.White,
                        fontSize = 20.sp
                    )
                }
            }
        }

        // Search layer: the weights place the bar in the lower half, e.g. on an 800dp screen the
        // spacer takes 414.8dp (0.5185 × 800) and the bar starts 28dp further down, at 442.8dp.
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Spacer(modifier = Modifier.weight(0.5185f))
            Column(modifier = Modifier.weight(0.4815f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Spacer(modifier = Modifier.height(28.dp))
                Row(
                    horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    // The 40dp spacers on both sides leave the bar the rest of the width, e.g.
                    // 280dp on a 360dp-wide screen.
                    Spacer(modifier = Modifier.width(40.dp))
                    // A 24dp radius on a 48dp-tall row rounds each end into a half circle; the
                    // whole bar opens the search route instead of taking text input.
                    Row(modifier = Modifier.weight(1.0f)
                        .height(48.dp)
                        .clip(RoundedCornerShape(24.dp))
                        .background(
                            color = color_FFFFFF,
                            shape = RoundedCornerShape(24.dp)
                        )
                        .border(
                            width = 1.5.dp,
                            color = brand_300,
                            shape = RoundedCornerShape(24.dp)
                        ).throttleClicks {
                            try {
                                navController.navigate(Routers.SearchRouter.route)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The placeholder takes all the width left of the icon and is kept to one
                        // line.
                        Text(
                            text = "输入查询食品、成分",
                            color = color_A4A9AC,
                            fontSize = 14.sp,
                            maxLines = 1,
                            modifier = Modifier.weight(1.0f)
                                .align(Alignment.CenterVertically)
                                .padding(start = 16.dp, end = 12.dp)
                        )
                        // The icon is tinted brand_300 to match the bar's border.
                        Image(
                            painter = painterResource(Res.drawable.icon_seach),
                            contentDescription = null,
                            colorFilter = ColorFilter.tint(brand_300),
                            modifier = Modifier.width(20.dp)
                                .height(20.dp)
                                .align(Alignment.CenterVertically)
                        )
                        Spacer(
                            modifier = Modifier.width(16.dp)
                                .align(Alignment.CenterVertically)
                        )
                    }
                    Spacer(modifier = Modifier.width(40.dp))
                }
            }
        }
    }

    // Called only while the screen is visible, since the early return skips it, and given the same
    // navigation controller and view model as the rest of the screen.
    HotspotNoteView(navController, viewModel)
}
