/*
 * Shows the result looked up for a taken photo, with a title bar that can share it and a body that
 * fades between page states. The screen collects the page state and product from
 * PhotographViewModel, while the picture is loaded on the IO dispatcher into a local state used by
 * the empty view. PhotographResultContent draws whichever state is current and writes whether
 * sharing is allowed back into a state that the title bar reads. After composition, the screen
 * checks the state again: empty and error states are passed back to the view model, and any other
 * state either shows the product already held or requests it for the picture in FoodViewModel.
 */
package com.dralalio.food.ui.photograph

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.dralalio.food.dlcrypto.encodeBase64
import com.dralalio.food.support.Routers
import com.dralalio.food.support.fadeIn
import com.dralalio.food.support.fadeOut
import com.dralalio.food.support.proider.JsonHelper
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal
import com.dralalio.food.ui.FoodViewModel
import com.dralalio.food.ui.correction.loadCorrectionImage
import com.dralalio.food.ui.share.ShareModel
import com.dralalio.food.ui.share.showShareScreen
import com.dralalio.food.ui.state.PageState
import com.dralalio.food.ui.state.PageStateScreenImpl
import com.dralalio.food.ui.state.empty.FoodPhotographResultEmptyContent
import com.dralalio.food.utils.FoodTheme
import com.dralalio.food.utils.foodTheme
import com.dralalio.food.utils.sideQuit
import com.dralalio.food.view.FoodStatusShareBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun PhotographResultScreen(
    navController: NavController,
    mFoodViewModel: FoodViewModel,
    shareModel: ShareModel,
) {
    // The factory runs only when no PhotographViewModel exists yet for the current owner, so the
    // product and page state survive recomposition.
    val pageViewModel = viewModel { PhotographViewModel() }
    val pageState = pageViewModel.pageState.collectAsState()
    val productState = pageViewModel.ingredientGroupBean.collectAsState()
    val imageState = remember { mutableStateOf<ImageBitmap?>(null) }
    // Written only by PhotographResultContent, where it is true just for PageState.Success, so the
    // share icon stays hidden while loading, empty or failed.
    val shareEnabled = remember { mutableStateOf(true) }
    // The Unit key makes the image load start once when the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        launch(Dispatchers.IO) {
            loadCorrectionImage(mFoodViewModel, imageState)
        }
    }
    Box(
        modifier = Modifier.foodTheme(FoodTheme.BlackNav).sideQuit {
            navController.navigateUp()
        },
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The icon shows only when sharing is enabled and shareList has at least one entry; a
            // null product or list, or a size of 0, gives false.
            FoodStatusShareBar(
                "查询结果",
                showShareIcon = shareEnabled.value && productState.value?.shareList?.size?.let { it > 0 } ?: false,
                onBackCallback = { navController.navigateUp() },
                onShareCallback = {
                    if (productState.value?.shareList?.size?.let { it > 0 } == true) {
                        // If serializing the product throws, json becomes an empty string, and
                        // that string is still Base64-encoded and passed to the share screen.
                        val json = try {
                            JsonHelper.baseJsonConf.encodeToString(
                                FoodBeanProductLocal.ProductBean.serializer(),
                                productState.value!!
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ""
                        }
                        showShareScreen(navController, "scanresult", json.encodeBase64())
                    }
                })
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
            ) {
                // Each new page state value fades the old content out and the new content in.
                AnimatedContent(
                    targetState = pageState.value,
                    transitionSpec = {
                        fadeIn togetherWith fadeOut
                    },
                    label = "PhotographResultScreen"
                ) {
                    // Retry switches the view model to idle, which leads into the else branch
                    // below and so triggers a fresh request.
                    PhotographResultContent(
                        navController,
                        shareEnabled,
                        imageState,
                        productState,
                        it
                    ) { pageViewModel.showIdle() }
                }
            }
        }

    }

    // Empty and error states are forwarded to the view model; otherwise the result is shown or requested
    when (val state = pageState.value) {
        is PageState.Empty -> {
            pageViewModel.showEmpty(state.msg)
        }

        is PageState.Error -> {
            pageViewModel.showError(state.message, state.e)
        }

        else -> {
            // This effect sits inside the else branch, so it leaves composition while the state is
            // Empty or Error and starts again when the state returns, as it does after retry.
            LaunchedEffect(Unit) {
                // A product that already has items, for example one kept from an earlier visit, is
                // shown again without making a new request.
                if (productState.value?.productList?.isNotEmpty() == true) {
                    pageViewModel.showSuccess()
                } else {
                    pageViewModel.requestOssContentBean(mFoodViewModel.mTakePicture.value)
                }
            }
        }
    }
}

/**
 * Draws one page state of the result; retry asks the screen to request the result again.
 */
@Composable
fun PhotographResultContent(
    navController: NavController,
    shareEnabled: MutableState<Boolean>,
    imageState: MutableState<ImageBitmap?>,
    productState: State<FoodBeanProductLocal.ProductBean?>,
    state: PageState,
    retry: () -> Unit,
) {
    // Assigned during composition, so the title bar picks up each state change on its next
    // recomposition.
    shareEnabled.value = state == PageState.Success
    PageStateScreenImpl(
        state = state,
        empty = {
            FoodPhotographResultEmptyContent(navController, imageState.value, (state as? PageState.Empty)?.msg) {
                navController.navigateUp()
            }
        },
        onRetry = retry,
    ) {
        // Tapping an item with a null or empty id does nothing; otherwise the commodity route is
        // opened with that id.
        PhotographResultSuccessScreen(navController, productState.value) { item ->
            if (!item.id.isNullOrEmpty()) navController.navigate(Routers.CommodityRouter.addData(item.id!!))
        }
    }
}
