/*
 * Builds the settings screen: a header image with a back bar, the app title and the build version
 * drawn over it, and below that a scrollable column of cards for clearing the cache, opening the
 * agreement pages, checking for updates and sending feedback. The cache size is read from
 * CacheManager and kept in remembered state. When clearing finishes, its callback re-reads the
 * size and sets a visibility flag that fades a toast in, and a launched coroutine clears the flag
 * again. Navigation either goes back up or moves to the Routers.WEB route, built from a title and
 * a page address.
 */
package com.dralalio.food.ui.settings

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import com.dralalio.food.BuildKonfig
import com.dralalio.food.CacheManager
import com.dralalio.food.support.FoodConstant
import com.dralalio.food.support.Routers
import com.dralalio.food.support.proider.update.needUpdate
import com.dralalio.food.theme.gray_400
import com.dralalio.food.theme.gray_80
import com.dralalio.food.theme.text_primary
import com.dralalio.food.ui.FoodViewModel
import com.dralalio.food.utils.CustomShade
import com.dralalio.food.utils.FoodTheme
import com.dralalio.food.utils.foodTheme
import com.dralalio.food.utils.sideQuit
import com.dralalio.food.view.FoodStatusBar

import food.composeapp.generated.resources.Res
import food.composeapp.generated.resources.setting_bg_set

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.painterResource

@Composable
fun SettingsScreen(
    navController: NavController,
    model: FoodViewModel
) {
    // The scope is tied to this composable, so a pending toast-hide coroutine is cancelled if the
    // screen leaves composition first.
    val coroutineScope = rememberCoroutineScope()
    val modifier = Modifier
        .fillMaxWidth()
        .fillMaxHeight()
        .foodTheme(FoodTheme.Transparent_Black())
        .navigationBarsPadding()

    // The same navigateUp action is passed to sideQuit and to the status bar's back callback, so
    // both leave the screen the same way.
    Column(
        modifier = modifier.sideQuit { navController.navigateUp() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(Modifier)
        // The children of this box overlap one another. The title and version texts sit over the
        // 258 dp image, pushed down by top padding of 191 dp and 220 dp, and the 48 dp bar covers
        // the image's top edge.
        Box(contentAlignment = Alignment.TopCenter) {
            Image(
                painter = painterResource(Res.drawable.setting_bg_set),
                contentDescription = null,
                modifier = Modifier.width(375.dp).height(258.dp)
            )
            FoodStatusBar(
                "应用设置", modifier =
                    Modifier.background(Color(0xFFFFFF)).fillMaxWidth().height(48.dp), onBackCallback = {
                    navController.navigateUp()
                }
            )
            Text(
                "配料狗", modifier = Modifier.padding(top = 191.dp),
                color = text_primary,
                style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
            )

            // The version text comes from the generated build config, so it changes with each
            // build without any code change here.
            Text(
                "Version ${BuildKonfig.versionName}", modifier = Modifier.padding(top = 220.dp),
                color = gray_400,
                style = TextStyle(fontSize = 12.sp)
            )
        }
        Box(contentAlignment = Alignment.TopCenter) {
            // The flag is declared in the outer box so that both the card list, which sets it, and
            // the AnimatedVisibility sibling, which reads it, can reach it.
            var isVisible by remember { mutableStateOf(false) }
            Column(
                modifier = Modifier.padding(start = 20.dp, end = 20.dp).fillMaxHeight()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Spacer(modifier = Modifier.height(7.dp))

                val context = LocalContext.current
                // This read runs on every recomposition. However, remember keeps only the first
                // result as the initial state, so the value shown changes only when the clear
                // callback assigns it.
                val cacheSize = CacheManager.getCacheSize(context)
                var size by remember { mutableStateOf(cacheSize) }
                println("size1 ----$cacheSize")

                SettingCardItem(
                    "清理缓存", size,
                    onClick = {
                        // Once the cache is cleared, refresh the size and show the toast for a second
                        CacheManager.clearCache(context){
                            // Assigning to the state re-reads the size after the clear has
                            // completed. This recomposes the card with the new value.
                            size = CacheManager.getCacheSize(context)
                            println("clear size----$size")
                            isVisible = true
                            // Each clear launches its own hide. For clears at 0 ms and 600 ms, the
                            // first coroutine hides the toast at 1000 ms, and the second sets it
                            // false again at 1600 ms.
                            coroutineScope.launch {
                                delay(1000)
                                isVisible = false
                            }
                        }
                    },
                )

                Spacer(modifier = Modifier.height(12.dp))
                // The two agreement rows share one rounded card and are split by the 1 dp gray
                // divider below.
                Card(
                    modifier = Modifier.fillMaxWidth().CustomShade(10.dp),
                    shape = RoundedCornerShape(10.dp),
                    elevation = FoodConstant.mElevation
                ) {
                    Column(modifier = Modifier) {
                        // The row's own title and a page address are passed to Routers.WEB.addUrl,
                        // and the route it returns is navigated to.
                        SettingItem(
                            "用户协议", "",
                            onClick = {
                                navController.navigate(
                                    Routers.WEB.addUrl(
                                        "用户协议",
                                        "http://www.app.example/agreement/use.html"
                                    )
                                )
                            },
                        )
                        Spacer(Modifier.height(1.dp).fillMaxSize().background(gray_80))
                        SettingItem(
                            "隐私协议", "",
                            onClick = {
                                navController.navigate(
                                    Routers.WEB.addUrl(
                                        "隐私协议",
                                        "http://www.app.example/agreement/privacy.html"
                                    )
                                )
                            },
                        )
                    }
                }

                Spacer(modifier = Modifier.height(12.dp))

                // The label is picked from needUpdate when this code composes: true gives the
                // new-version text and false gives the up-to-date text.
                val update = if (needUpdate.value) "新版本" else "已是最新"

                // A tap only asks the view model for an update check. The label above changes only
                // through needUpdate.
                SettingCardItem("检查版本", update, onClick = {
                    model.requestAppUpdate()
                })

                Spacer(modifier = Modifier.height(12.dp))

                SettingCardItem(
                    "问题反馈", "",
                    onClick = {
                        navController.navigate(
                            Routers.WEB.addUrl(
                                "问题反馈",
                                "https://www.app.example/#/feedback"
                            )
                        )
                    },
                )

                Spacer(modifier = Modifier.height(12.dp))
            }
            // This is placed after the column inside the top-centered box, so the toast draws on
            // top of the list, at the top center.
            androidx.compose.animation.AnimatedVisibility(
                visible = isVisible,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // The toast is composed only while isVisible is true or while its fade-out is
                // still running.
                ShackToast("缓存已清理")
            }
        }
    }
}
