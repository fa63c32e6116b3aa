/*
 * Shows a product's detail page: a bar with back and share actions sits above content that fades
 * between the page states of a CommodityViewModel. That view model holds the page state and the
 * product, which the screen collects as Compose state, while FoodViewModel supplies only the
 * network state. Loading starts when the screen first composes, on retry, when an item with an id
 * is tapped, and when the network returns after a failed first load. Sharing serializes the whole
 * product to JSON, Base64-encodes it and opens the share screen with it.
 */
package com.dralalio.food.ui.commodity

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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.dralalio.food.dlcrypto.encodeBase64
import com.dralalio.food.support.fadeIn
import com.dralalio.food.support.fadeOut
import com.dralalio.food.support.proider.JsonHelper
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal
import com.dralalio.food.support.proider.net.NetState
import com.dralalio.food.ui.FoodViewModel
import com.dralalio.food.ui.photograph.PhotographResultSuccessScreen
import com.dralalio.food.ui.share.showShareScreen
import com.dralalio.food.ui.state.PageState
import com.dralalio.food.ui.state.PageStateScreenImpl
import com.dralalio.food.utils.FoodTheme
import com.dralalio.food.utils.foodTheme
import com.dralalio.food.utils.sideQuit
import com.dralalio.food.view.FoodStatusShareBar

/**
 * mCommodityScreenState chooses what the first load asks for and is passed to requestDetail
 * unchanged.
 */
@Composable
fun CommodityScreen(
    navController: NavController,
    mCommodityScreenState: CommodityScreenState,
    mFoodViewModel: FoodViewModel
) {
    // viewModel { } builds CommodityViewModel only when the current ViewModelStoreOwner has none
    // yet, so its page state and product survive recomposition.
    val viewModel = viewModel { CommodityViewModel() }
    val pageState = viewModel.pageState.collectAsState()
    val productState = viewModel.productBean.collectAsState()
    val netState = mFoodViewModel.netState.collectAsState()
    // The last product asked for, which a reload asks for again.
    val requested = remember { mutableStateOf<CommodityScreenState>(mCommodityScreenState) }
    // The share bar shows the interpret entry only if some component interpretation is present
    val isShowCompInfo = run {
        var isShow = false
        // The check reruns on each recomposition and skips items with a null type. For example, a
        // list whose one COMPONENT_INTERPRET item has a null componentInterpretBean leaves isShow
        // false, so no share icon appears.
        productState.value?.productList?.forEach { item ->
            item.type?.let {
                when (it) {
                    FoodBeanProductLocal.ProductDetailViewType.COMPONENT_INTERPRET -> {
                        if (item.componentInterpretBean != null) {
                            isShow = true
                        }
                    }

                    else -> {}
                }
            }
        }
        isShow
    }

    Box(
        modifier = Modifier
            .foodTheme(FoodTheme.Main, false)
            .navigationBarsPadding()
            .sideQuit {
                // The sideQuit modifier's callback leaves the screen the same way the back button
                // does.
                navController.navigateUp()
            },
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            //top bar
            Column(
                modifier = Modifier.background(FoodTheme.White.mAndroidPlatformTheme.barColor)
            ) {
                Spacer(Modifier.statusBarsPadding())
                FoodStatusShareBar(
                    text = "商品详情",
                    showShareIcon = isShowCompInfo ,
                    onBackCallback = {
                        navController.navigateUp()
                    },
                    onShareCallback = {
                        productState.value?.let {
                            // The icon's visibility follows isShowCompInfo, but a tap shares only
                            // when shareList is non-null and non-empty. Otherwise the tap does
                            // nothing.
                            it.shareList?.let {
                                list -> if(list.isNotEmpty()) {
                                    // If serialization throws, the stack trace is printed and the
                                    // share screen still opens, carrying an encoded empty string.
                                    val json = try {
                                        JsonHelper.baseJsonConf.encodeToString(
                                            FoodBeanProductLocal.ProductBean.serializer(),
                                            productState.value!!
                                        )
                                    }catch (e: Exception){
                                        e.printStackTrace()
                                        ""
                                    }
                                    // The JSON is Base64-encoded before it is handed to
                                    // showShareScreen together with the label "commodity".
                                    showShareScreen(
                                        navController,
                                        "commodity",
                                        json.encodeBase64()
                                    )
                                }
                            }
                        }
                    }
                )
            }

            Box(
                modifier = Modifier.fillMaxHeight().fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // Each change of pageState fades the old page out while the new one fades in.
                AnimatedContent(
                    targetState = pageState.value,
                    modifier = Modifier.fillMaxSize(1f),
                    transitionSpec = {
                        fadeIn togetherWith fadeOut
                    },
                    label = "CommodityScreen"
                ) {
                    // Reload requests what was asked for last: the screen's argument, or the id of
                    // the item tapped since.
                    it.let { state ->
                        PageStateScreenImpl(
                            state = state,
                            onRetry = {
                                viewModel.requestDetail(requested.value)
                            }
                        ) {
                            // A null or empty productList renders nothing here and instead calls
                            // showEmpty on the view model during composition.
                            if (productState.value?.productList == null || productState.value?.productList?.isEmpty() == true) {
                                viewModel.showEmpty("")
                            } else {
                                PhotographResultSuccessScreen(navController, productState.value) {
                                    // Only items with a non-empty id start a load. The id is
                                    // stored in requested first, so a later retry asks for this
                                    // item rather than the screen's argument.
                                    val cid = it.id
                                    if (!cid.isNullOrEmpty()) {
                                        requested.value = CommodityScreenState.IdModel(cid)
                                        viewModel.requestDetail(requested.value)
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    // This effect is keyed on the network state, so it reruns on every change to it. It reloads
    // only when the connection succeeds while the page shows an error and no product has arrived.
    // It requests mCommodityScreenState, not requested.
    LaunchedEffect(netState.value) {
        if (netState.value == null) return@LaunchedEffect
        if (netState.value is NetState.NetConnectSuccess) {
            if (pageState.value is PageState.Error) {
                if (productState.value == null) {
                    viewModel.requestDetail(mCommodityScreenState)
                }
            }
        }
    }

    // This runs once when the screen enters composition. If the view model already holds a
    // product, the page switches to success instead of fetching again.
    LaunchedEffect(Unit) {
        if (productState.value == null) {
            viewModel.requestDetail(mCommodityScreenState)
        }else{
            viewModel.showSuccess()
        }
    }
}
