/*
 * Shows one page state at a time and a scrollable row of buttons that switch between states.
 * StateRouterScreen gets a StateViewModel and collects its pageState flow. It cross-fades to
 * content chosen by the state's subtype, and the private helpers below map each subtype's fields
 * to a content composable. Most buttons call a model method that emits a new pageState, which
 * recomposes the screen. The two dialog buttons call the top-level showLoading and closeLoading
 * directly instead.
 */
package com.dralalio.food.ui.state

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavController
import coil3.network.HttpException
import coil3.network.NetworkResponse
import com.dralalio.food.support.fadeIn
import com.dralalio.food.support.fadeOut
import com.dralalio.food.support.proider.net.exceptions.isNetError
import com.dralalio.food.ui.search.page.SearchResultEmptyScreen
import com.dralalio.food.ui.state.empty.EmptyContent
import com.dralalio.food.ui.state.error.ErrorContent
import com.dralalio.food.ui.state.error.NetErrorContent
import com.dralalio.food.utils.foodTheme
import com.dralalio.food.view.FoodStatusBar

@Composable
fun StateRouterScreen(controller: NavController) {
    // The factory builds StateViewModel with its no-argument constructor, and viewModel keeps that
    // instance across recompositions for the same owner.
    val model = viewModel<StateViewModel>(factory = viewModelFactory { initializer { StateViewModel() } })
    // collectAsState turns the flow into Compose state, so each new emission recomposes this
    // function with the new value.
    val state = model.pageState.collectAsState()
    Box(
        Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .foodTheme().background(Color.Black),
        contentAlignment = Alignment.TopStart
    ) {
        // This column and the one below are both children of the outer Box, which draws children
        // in order, so the button row is drawn over the state content.
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            FoodStatusBar("页面状态", onBackCallback = {
                controller.navigateUp()
            })
            Box(
                Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // The collected state's value is the animation target and picks the page.
                AnimatedContent(
                    targetState = state.value,
                    transitionSpec = { fadeIn togetherWith fadeOut },
                    label = "Content Animation"
                ) {
                    // Branching on the lambda's own value, not state.value, lets the outgoing
                    // content keep rendering its old state while it fades out. Success draws
                    // nothing, so only the status bar and buttons stay visible.
                    when (val pageState = it) {
                        is PageState.Idle -> IdleContent()
                        is PageState.Loading -> PageLoadingScreen(pageState)
                        is PageState.Success -> Unit
                        is PageState.Error -> PageErrorScreen(pageState)
                        is PageState.Empty -> PageEmptyScreen(pageState)
                        is PageState.Extra -> ExPageStateRouter(state = pageState)
                    }
                }
            }
        }
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The 70dp gap places the buttons below the top of the screen, where the status bar
            // is.
            Spacer(Modifier.height(70.dp))
            Row(
                modifier = Modifier
                    .height(100.dp)
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState(), true),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Button(onClick = {
                    model.showLoading("")
                }) {
                    Text(text = "showLoading")
                }
                Spacer(modifier = Modifier.width(10.dp))
                Button(onClick = {
                    model.showExPage("xxxxxxxxxxxxxx")
                }) {
                    Text(text = "showCustomPage")
                }
                Spacer(modifier = Modifier.width(10.dp))
                Button(onClick = {
                    model.showError("")
                }) {
                    Text(text = "showError")
                }
                Spacer(modifier = Modifier.width(10.dp))
                Button(onClick = {
                    model.showEmpty("ssss")
                }) {
                    Text(text = "showEmpty")
                }
                Spacer(modifier = Modifier.width(10.dp))
                // The HttpException is passed as the error's cause, so PageErrorScreen checks it
                // with isNetError to choose between the network and generic error content.
                Button(onClick = {
                    model.showError("xxxxxxx", HttpException(NetworkResponse()))
                }) {
                    Text(text = "showNetworkError")
                }
                Spacer(modifier = Modifier.width(10.dp))
                // This string matches the key in ExPageStateRouter, so it shows
                // SearchResultEmptyScreen. The "xxxxxxxxxxxxxx" page above goes to the else branch
                // and shows as plain text.
                Button(onClick = {
                    model.showExPage("SearchResultEmptyScreen")
                }) {
                    Text(text = "ShowExPageSearchResultEmpty")
                }
                Spacer(modifier = Modifier.width(10.dp))
                // The lambda given with LoadingDialogData calls closeLoading, and the next button
                // calls closeLoading directly too.
                Button(onClick = {
                    showLoading(LoadingDialogData("xxxxx") {
                        closeLoading()
                    })
                }) {
                    Text(text = "showDialogLoading")
                }
                Spacer(modifier = Modifier.width(10.dp))
                Button(onClick = {
                    closeLoading()
                }) {
                    Text(text = "closeDialogLoading")
                }
                Spacer(modifier = Modifier.width(10.dp))
                Button(onClick = {
                    model.showSuccess()
                }) {
                    Text(text = "showSuccess")
                }
                Spacer(modifier = Modifier.width(10.dp))
            }
        }
    }
}

@Composable
private fun PageLoadingScreen(state: PageState.Loading) = LoadingContent(state.msg)

@Composable
private fun PageErrorScreen(state: PageState.Error) {
    // The safe call plus == true sends a null exception, or one that isNetError rejects, to
    // ErrorContent. Both branches get an empty lambda as their trailing argument.
    if (state.e?.isNetError() == true) NetErrorContent(state.message) {} else ErrorContent(state.message) {}
}

@Composable
private fun PageEmptyScreen(state: PageState.Empty) = EmptyContent()

@Composable
private fun ExPageStateRouter(state: PageState.Extra) {
    // Matching is by exact string equality. Any other value falls through to white text built from
    // its toString, for example "xxxxxxxxxxxxxx" is shown as is.
    when (state.data) {
        "SearchResultEmptyScreen" -> SearchResultEmptyScreen()
        else -> Text(state.data.toString(), color = Color.White)
    }
}
