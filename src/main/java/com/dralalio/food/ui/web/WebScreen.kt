/*
 * Shows a web page under a titled top bar, with back navigation handled by the app's
 * NavController. WebScreen remembers one WebViewState, navigator and JS bridge across
 * recompositions and passes all three to the WebView. A one-time effect then applies the web
 * settings and registers a message handler on the bridge. Both the bar's back button and a thin
 * strip along the left edge call navigateUp. The page is laid out with the device's original
 * density rather than the app's scaled one.
 */
package com.dralalio.food.ui.web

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
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.multiplatform.webview.jsbridge.WebViewJsBridge
import com.multiplatform.webview.jsbridge.rememberWebViewJsBridge
import com.multiplatform.webview.util.KLogSeverity
import com.multiplatform.webview.web.WebView
import com.multiplatform.webview.web.WebViewState
import com.multiplatform.webview.web.rememberWebViewNavigator
import com.multiplatform.webview.web.rememberWebViewState
import com.dralalio.food.dlcrypto.decodeBase64
import com.dralalio.food.theme.LocalScreenConfiguration
import com.dralalio.food.ui.web.jsbridge.GreetJsMessageHandler
import com.dralalio.food.utils.FoodTheme
import com.dralalio.food.utils.foodTheme
import com.dralalio.food.utils.sideQuit
import com.dralalio.food.view.FoodStatusBar

/**
 * Displays the page at url, which is passed through decodeBase64 before loading, so callers must
 * hand it in that encoded form; title is shown in the bar above the page.
 */
@Composable
fun WebScreen(
    navController: NavController,
    title: String,
    url: String
) {
    // The decoded address is used only as the initial URL of the remembered state, so a later
    // recomposition with a different url does not reload the page.
    val state: WebViewState = rememberWebViewState(url.decodeBase64())
    val navigator = rememberWebViewNavigator()
    // The bridge is tied to this navigator, which the WebView also receives, so scripts and
    // navigation share one page.
    val jsBridge: WebViewJsBridge =
        rememberWebViewJsBridge(navigator = navigator)
    // Keyed on Unit, this runs once when the screen enters composition and not on recompositions;
    // settings are applied before the handler is registered.
    LaunchedEffect(Unit) {
        initWebSettings(state)
        initJsBridge(jsBridge)
    }
    // Render the page with the device's original density instead of the app's scaled one
    CompositionLocalProvider(
        LocalDensity provides Density(
            density = LocalScreenConfiguration.current.originalDensity,
            fontScale = LocalDensity.current.fontScale
        )
    ) {
        // A Box with TopStart alignment, so the two children of the inner Box below start at the
        // top-left corner.
        Box(contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .foodTheme(FoodTheme.Transparent_Black(), false)
                    .navigationBarsPadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Groups the status-bar spacer and title bar over one background colour so the bar
                // colour reaches under the system status bar.
                Column(
                    modifier = Modifier.background(FoodTheme.White.mAndroidPlatformTheme.barColor),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(modifier = Modifier.statusBarsPadding())
                    FoodStatusBar(text = title, onBackCallback = {
                        navController.navigateUp()
                    }) {}
                }
                // The WebView is drawn first and the edge strip after it, so the strip sits on top
                // of the page's left 20dp.
                Box(modifier = Modifier.fillMaxSize()) {
                    WebView(
                        state = state,
                        modifier = Modifier.fillMaxSize(),
                        navigator = navigator,
                        webViewJsBridge = jsBridge,
                    )
                    // The sideQuit modifier on this full-height 20dp strip is the only handler
                    // here that leaves the screen besides the bar's back button.
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(20.dp)
                            .sideQuit {
                                navController.navigateUp()
                            })
                }
            }
        }
    }
}

@Composable
private fun InitProgressIndicator(
    progress: Float? = null,
    color: Color = ProgressIndicatorDefaults.linearColor,
    trackColor: Color = ProgressIndicatorDefaults.linearTrackColor,
    modifier: Modifier = Modifier,
) {
    if (progress == null) {
        LinearProgressIndicator(
            modifier = modifier,
            color = color,
            trackColor = trackColor
        )
    } else {
        LinearProgressIndicator(
            progress = { progress },
            modifier = modifier,
            color = color,
            trackColor = trackColor
        )
    }
}

/**
 * Mutates the settings object held by the given state in place; zoom is fixed at 1.0 and
 * JavaScript is turned on so the page's scripts and the bridge can run.
 */
fun initWebSettings(webViewState: WebViewState) {
    webViewState.webSettings.apply {
        zoomLevel = 1.0
        isJavaScriptEnabled = true
        logSeverity = KLogSeverity.Debug
        allowFileAccessFromFileURLs = false
        allowUniversalAccessFromFileURLs = false
        androidWebSettings.apply {
            isAlgorithmicDarkeningAllowed = true
            safeBrowsingEnabled = true
            this.allowFileAccess = true
        }
    }
}


/**
 * Suspends only because registration is called from the LaunchedEffect coroutine; each call
 * registers one new GreetJsMessageHandler.
 */
suspend fun initJsBridge(
    webViewJsBridge: WebViewJsBridge
) {
    webViewJsBridge.register(GreetJsMessageHandler())
}
