/*
 * Draws a fixed-size hotspot card that stays hidden until HotspotViewModel publishes a top entry.
 * The view model's hotSpotTopBean state flows in through collectAsState, and the lifecycle hook
 * asks the view model to load that entry. Once a value is present, the card shows its title and
 * subtitle, and taps lead three ways. The two header images open the hotspot list through
 * jumpToHotList. The close icon hands the current entry back to the view model. The text block
 * opens the detail route for the entry's id.
 */
package com.dralalio.food.ui.hotspot

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.dralalio.food.support.Routers
import com.dralalio.food.theme.gray_0
import com.dralalio.food.theme.gray_80
import com.dralalio.food.theme.text_primary
import com.dralalio.food.theme.text_third
import com.dralalio.food.ui.FoodViewModel
import com.dralalio.food.utils.extLifeCycle
import com.dralalio.food.utils.FoodTheme
import com.dralalio.food.utils.foodTheme
import com.dralalio.food.utils.CustomShade
import com.dralalio.food.utils.throttleClicks
import food.composeapp.generated.resources.Res
import food.composeapp.generated.resources.top_close_circle
import food.composeapp.generated.resources.top_flash
import food.composeapp.generated.resources.top_text
import org.jetbrains.compose.resources.painterResource

@Composable
fun HotspotNoteView(navController: NavController, foodViewModel: FoodViewModel) {
    // The factory lambda builds a HotspotViewModel only when none is stored yet for the current
    // owner, so recompositions reuse one instance and its state.
    val viewModel = viewModel<HotspotViewModel> {
        HotspotViewModel()
    }
    // Reading this State during composition makes each new emitted value recompose the function,
    // which is how the card appears after the request fills it.
    val topBean = viewModel.hotSpotTopBean.collectAsState()
    // The first lambda given to extLifeCycle triggers the load, while the onPause block is empty,
    // so pausing does nothing here.
    extLifeCycle({
        viewModel.requestHotspotTop()
    }, onPause = { })
    // While no entry exists nothing is drawn, and the non-null assertion in the close handler
    // below depends on the card only existing after this check passes.
    if (topBean.value == null) {
        return
    }
    Box(
        modifier = Modifier.fillMaxSize().foodTheme(FoodTheme.Home, background = Color.Transparent),
        contentAlignment = Alignment.TopStart
    ) {
        // The heights add up exactly: 108 dp minus 12 dp of padding top and bottom leaves 84 dp,
        // filled by the 24 dp header, the 7, 1 and 8 dp divider band, and the two 20 dp text rows
        // with 4 dp between them.
        Column(
            modifier = Modifier.offset(10.dp).CustomShade()
                .width(355.dp).height(108.dp)
                .background(gray_0, RoundedCornerShape(16.dp))
                .padding(16.dp, 12.dp)
                .throttleClicks(10L) {
                    // Swallows taps on the card itself
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().height(24.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Both header images call the same jumpToHotList, so the icon and the label act as
                // one target.
                Image(
                    painter = painterResource(Res.drawable.top_flash),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp).align(Alignment.CenterVertically).throttleClicks {
                        jumpToHotList(navController)
                    }
                )
                Spacer(Modifier.width(4.dp))
                Image(
                    painter = painterResource(Res.drawable.top_text),
                    contentDescription = null,
                    modifier = Modifier.size(64.dp, 24.dp).align(Alignment.CenterVertically).throttleClicks {
                        jumpToHotList(navController)
                    }
                )
                // The weighted spacer takes all leftover row width, which pushes the close icon to
                // the right edge.
                Spacer(Modifier.weight(1f))
                // The size is applied before the padding, so the glyph draws at 16 dp inside a 24
                // dp tappable square.
                Image(
                    painter = painterResource(Res.drawable.top_close_circle),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp).padding(4.dp).align(Alignment.CenterVertically)
                        .throttleClicks {
                            // The current entry is passed so the view model knows which hotspot is
                            // being closed.
                            viewModel.closeHotSpot(topBean.value!!)
                        }
                )
            }
            Spacer(Modifier.height(7.dp))
            Box(
                modifier = Modifier.fillMaxWidth().height(1.dp).background(gray_80)
            )
            Spacer(Modifier.height(8.dp))
            // Tapping either text line opens the detail route built from the entry id. A null id
            // skips navigation, and a failing navigate call is printed instead of thrown, so a bad
            // route does not crash the screen.
            Column(
                modifier = Modifier.fillMaxWidth().throttleClicks {
                    topBean.value?.id?.let {
                        try {
                            navController.navigate(Routers.HotspotDetailRouter.addData(it))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                Box(
                    modifier = Modifier.height(20.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // A missing title shows as empty text, and one line with ellipsis keeps long
                    // titles inside the 20 dp box.
                    Text(
                        text = topBean.value?.title ?: "",
                        color = text_primary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                Spacer(Modifier.height(4.dp))
                Box(
                    modifier = Modifier.height(20.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    Text(
                        text = topBean.value?.subtitle ?: "",
                        color = text_third,
                        fontSize = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }
}

/**
 * This navigates to the plain hotspot list route with no argument attached, unlike the detail
 * route that carries the entry id.
 */
fun jumpToHotList(navController: NavController) {
    navController.navigate(Routers.HotspotRouter.route)
}

fun closeHotspotView() {}
