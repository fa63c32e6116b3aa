/*
 * Renders the history page: a header with a back action and a clear-all button, above a body whose
 * look follows the view model's page state. The screen collects two flows from HistoryViewModel,
 * the page state and the history list, and starts loading with requestAllHistory once on entry.
 * The back arrow, the side gesture and system back all go through doBack, which navigates up and
 * calls HistoryViewModel.Scroll.resetScroll.
 */
package com.dralalio.food.ui.history

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.dralalio.food.BackPressHandler
import com.dralalio.food.support.fadeIn
import com.dralalio.food.support.fadeOut
import com.dralalio.food.ui.state.PageStateScreenImpl
import com.dralalio.food.utils.FoodTheme
import com.dralalio.food.utils.foodTheme
import com.dralalio.food.utils.sideQuit
import com.dralalio.food.utils.throttleClicks
import com.dralalio.food.view.ConfirmData
import com.dralalio.food.view.FoodStatusBar
import com.dralalio.food.view.showConfirm
import food.composeapp.generated.resources.Res
import food.composeapp.generated.resources.icon_history_trash
import org.jetbrains.compose.resources.painterResource

@Composable
fun HistoryScreen(navController: NavController) {
    // The factory lambda runs only when no HistoryViewModel exists yet for this owner, so
    // recompositions reuse the same instance and its flows.
    val viewModel = viewModel { HistoryViewModel() }
    val pageState = viewModel.pageState.collectAsState()
    val historyState = viewModel.historyList.collectAsState()

    // sideQuit routes the side gesture to the same doBack used by the header and system back, so
    // every exit does the same cleanup.
    Box(
        modifier = Modifier.foodTheme(FoodTheme.Main, false).navigationBarsPadding().sideQuit { doBack(navController) },
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                modifier = Modifier.background(color = FoodTheme.White.mAndroidPlatformTheme.barColor),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Spacer(modifier = Modifier.statusBarsPadding())
                FoodStatusBar(text = "历史记录", onBackCallback = { doBack(navController) }) {
                    // The trash icon is left out while the list is null or empty, so clearing is
                    // only offered when there is something to delete.
                    if (historyState.value.isNullOrEmpty()) return@FoodStatusBar
                    Image(
                        painter = painterResource(Res.drawable.icon_history_trash),
                        modifier = Modifier.align(Alignment.CenterEnd).width(24.dp).height(24.dp)
                            .offset {
                                // The offset lambda runs in a Density scope, so 12.dp becomes
                                // pixels for the current screen and the icon shifts that far left
                                // from the end edge.
                                IntOffset(
                                    -(12.dp.toPx().toInt()),
                                    0
                                )
                            }.throttleClicks {
                                // deleteAllHistory runs only from the confirm action of the
                                // dialog, not directly on the tap. throttleClicks guards against
                                // rapid repeat taps.
                                showConfirm(
                                    ConfirmData("提示", "是否全部删除", "取消", "清空") {
                                        viewModel.deleteAllHistory()
                                    }
                                )
                            },
                        contentDescription = null
                    )
                }
            }
            Box(modifier = Modifier.fillMaxHeight().fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                // AnimatedContent is keyed on the page state, so each state change cross-fades the
                // old body out and the new one in.
                AnimatedContent(pageState.value, transitionSpec = {
                    fadeIn togetherWith fadeOut
                }, label = "ComponentSuccess") { state ->
                    PageStateScreenImpl(state = state, onRetry = {
                        viewModel.requestAllHistory()
                    }) {
                        // Null and empty lists both go to showEmpty instead of the success list.
                        if (historyState.value.isNullOrEmpty()) {
                            viewModel.showEmpty("")
                        } else {
                            HistoryResultSuccess(navController, historyState.value!!)
                        }
                    }
                }
            }

        }

    }
    // The Unit key makes this effect run once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.requestAllHistory()
    }
    BackPressHandler {
        doBack(navController)
    }
}

/**
 * resetScroll is called even when navController is null, because the safe call skips only
 * navigateUp.
 */
fun doBack(navController: NavController?) {
    navController?.navigateUp()
    HistoryViewModel.Scroll.resetScroll()
}
