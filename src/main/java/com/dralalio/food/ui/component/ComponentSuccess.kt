/*
 * Shows a component detail screen. ComponentSuccess gets a ComponentViewModel, collects its page
 * state and component bean along with the shared network state from FoodViewModel, and requests
 * the detail for id when the screen opens. It requests the detail again after connectivity returns
 * if the last load failed. The header bar handles back and share; share turns the current bean
 * into JSON, Base64-encodes it and opens the share screen. The body fades between page states
 * through PageStateScreenImpl, whose success content ComponentResultSuccess draws each list entry
 * by its type.
 */
package com.dralalio.food.ui.component

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.dralalio.food.dlcrypto.encodeBase64
import com.dralalio.food.support.fadeIn
import com.dralalio.food.support.fadeOut
import com.dralalio.food.support.proider.JsonHelper
import com.dralalio.food.support.proider.bean.FoodBeanLocal
import com.dralalio.food.support.proider.net.NetState
import com.dralalio.food.ui.FoodViewModel
import com.dralalio.food.ui.share.showShareScreen
import com.dralalio.food.ui.state.PageState
import com.dralalio.food.ui.state.PageStateScreenImpl
import com.dralalio.food.utils.FoodTheme
import com.dralalio.food.utils.foodTheme
import com.dralalio.food.utils.sideQuit
import com.dralalio.food.view.FoodStatusShareBar
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.unit.dp
import com.dralalio.food.support.Routers
import com.dralalio.food.support.proider.bean.FoodBeanShareLocal
import com.dralalio.food.ui.photograph.showHighScoreProduct
import com.dralalio.food.ui.share.showBeSimilar
import com.dralalio.food.ui.share.showComponentDetails

@Composable
fun ComponentSuccess(
    navController: NavController,
    id: String?,
    mFoodViewModel: FoodViewModel,
) {
    // The initializer runs only when the current ViewModelStoreOwner has no ComponentViewModel
    // yet, so loaded state survives recomposition.
    val componentViewModel = viewModel { ComponentViewModel() }
    val pageState = componentViewModel.pageState.collectAsState()
    val componentState = componentViewModel.componentBean.collectAsState()
    val foodNetState = mFoodViewModel.netState.collectAsState()
    // Retry loading once the network comes back after a failed request
    LaunchedEffect(foodNetState.value) {
        // A null network state means no status has been reported yet, so there is nothing to react
        // to.
        if (foodNetState.value == null) {
            return@LaunchedEffect
        }
        // All three checks must hold: connected, last load failed, and nothing loaded. A reconnect
        // after a successful load therefore does not fetch again.
        if (foodNetState.value is NetState.NetConnectSuccess
            && pageState.value is PageState.Error
            && componentState.value == null
        ) {
            componentViewModel.requestComponentDetail(id)
        }
    }
    // Keyed on id, so this runs on first composition and again whenever id changes; a null id is
    // passed through unchanged.
    LaunchedEffect(id) { componentViewModel.requestComponentDetail(id) }
    Box(
        modifier = Modifier
            .foodTheme(
                FoodTheme.Main
            )
            .navigationBarsPadding()
            .fillMaxSize()
            .sideQuit {
            // The sideQuit handler leaves the screen the same way as the bar's back callback.
            navController.navigateUp()
        },
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header uses the White theme's bar colour, while the outer Box is themed Main.
            Column(
                modifier = Modifier.background(FoodTheme.White.mAndroidPlatformTheme.barColor),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // This spacer takes the status bar height, so the bar sits below the status bar.
                Spacer(
                    modifier = Modifier
                        .statusBarsPadding()
                )
                FoodStatusShareBar(
                    text = "成分详情",
                    onBackCallback = {
                        navController.navigateUp()
                    },
                    onShareCallback = {
                        if (componentState.value?.shareList != null
                            && componentState.value?.shareList!!.size > 0
                        ) {
                            // Reached only when shareList has at least one entry, yet the whole
                            // bean is encoded, not just shareList. An encoding exception is
                            // printed and replaced by an empty string, and the share screen still
                            // opens.
                            val componentJsonString = try {
                                JsonHelper.baseJsonConf.encodeToString(
                                    FoodBeanLocal.ComponentBean.serializer(),
                                    componentState.value!!

                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ""
                            }
                            // The JSON is passed as Base64 text under the share type "component".
                            showShareScreen(
                                controller = navController,
                                shareType = "component",
                                shareData = encodeBase64(componentJsonString)
                            )
                        }
                    }
                )
            }
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // Each change of pageState fades the old content out and the new content in. Retry
                // asks for the same id again.
                AnimatedContent(
                    targetState = pageState.value,
                    transitionSpec = {
                        fadeIn togetherWith fadeOut
                    }, label = "ComponentSuccess"
                ) { componentPageState ->
                    PageStateScreenImpl(
                        state = componentPageState,
                        onRetry = { componentViewModel.requestComponentDetail(id) }
                    ) {
                        // This reads componentState directly rather than componentPageState. If
                        // the bean is still null, only the two spacers render.
                        ComponentResultSuccess(
                            navController = navController,
                            componentBean = componentState.value
                        )
                    }

                }
            }
        }

    }


}

@Composable
fun ComponentResultSuccess(navController: NavController, componentBean: FoodBeanLocal.ComponentBean?) {
    // The column scrolls vertically, so long component lists stay reachable.
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        Spacer(Modifier.height(20.dp))
        // Entries render in list order. A null bean or list leaves just the top and bottom
        // spacers.
        componentBean?.componentList?.forEach { item ->
            when (item.type) {
                // A NAME entry becomes the header block: levelImage, name, and label shown as the
                // attribute.
                FoodBeanLocal.ComponentTypeLocal.NAME -> showComponentDetails(
                    FoodBeanShareLocal.ComponentHeaderAndAttributeBean(levelImg = item.levelImage, title = item.name, attribute = item.label)
                )
                // An INSTRUCTION entry shows desc as the instruction and referenceStr as the
                // reference.
                FoodBeanLocal.ComponentTypeLocal.INSTRUCTION -> showBeSimilar(
                    FoodBeanShareLocal.ComponentInsRefBean(ins = item.desc, ref = item.referenceStr)
                )
                // A PRODUCTS entry with no highScoreProductBean draws nothing, not even its 12 dp
                // spacer.
                FoodBeanLocal.ComponentTypeLocal.PRODUCTS -> item.highScoreProductBean?.let { bean ->
                    Spacer(Modifier.height(12.dp))
                    // Tapping a product with a null id does nothing; otherwise it opens the
                    // commodity route for that id.
                    showHighScoreProduct(bean) { product ->
                        product.id?.let { navController.navigate(Routers.CommodityRouter.addData(it)) }
                    }
                }
                // Entries with no type are skipped; this branch is what makes the nullable when
                // complete.
                null -> {}
            }
        }
        Spacer(Modifier.height(20.dp))
    }
}
