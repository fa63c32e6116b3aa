// Stands in for the compose web view library on Android: android.webkit.WebView in an AndroidView.
package com.multiplatform.webview.web

import android.os.Build
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.multiplatform.webview.jsbridge.WebViewJsBridge
import com.multiplatform.webview.util.KLogSeverity

class WebSettings {
    var zoomLevel by mutableDoubleStateOf(1.0)
    var isJavaScriptEnabled by mutableStateOf(true)
    var logSeverity = KLogSeverity.Debug
    var allowFileAccessFromFileURLs by mutableStateOf(false)
    var allowUniversalAccessFromFileURLs by mutableStateOf(false)
    val androidWebSettings = AndroidWebSettings()
}

class AndroidWebSettings {
    var isAlgorithmicDarkeningAllowed by mutableStateOf(false)
    var safeBrowsingEnabled by mutableStateOf(true)
    var allowFileAccess by mutableStateOf(false)
}

/**
 * Only the URL and settings here; the library's state also reports loading, title and errors.
 */
class WebViewState(val url: String) {
    val webSettings = WebSettings()
}

/**
 * Empty here; the library's navigator can go back, go forward, reload and load URLs.
 */
class WebViewNavigator

@Composable
fun rememberWebViewState(url: String) = remember(url) { WebViewState(url) }

@Composable
fun rememberWebViewNavigator() = remember { WebViewNavigator() }

@Suppress("SetJavaScriptEnabled")
@Composable
fun WebView(
    state: WebViewState,
    modifier: Modifier = Modifier,
    navigator: WebViewNavigator = rememberWebViewNavigator(),
    webViewJsBridge: WebViewJsBridge? = null,
) {
    AndroidView(
        factory = { context ->
            android.webkit.WebView(context).apply {
                webViewClient = WebViewClient()
                webViewJsBridge?.let { addJavascriptInterface(it, "jsBridge") }
                // Loaded once in the factory, so a later URL never reaches this view.
                loadUrl(state.url)
            }
        },
        modifier = modifier,
        update = { view ->
            val settings = state.webSettings
            view.settings.apply {
                textZoom = (settings.zoomLevel * 100).toInt()
                javaScriptEnabled = settings.isJavaScriptEnabled
                allowFileAccessFromFileURLs = settings.allowFileAccessFromFileURLs
                allowUniversalAccessFromFileURLs = settings.allowUniversalAccessFromFileURLs
                if (Build.VERSION.SDK_INT >= 33) isAlgorithmicDarkeningAllowed = settings.androidWebSettings.isAlgorithmicDarkeningAllowed
                if (Build.VERSION.SDK_INT >= 26) safeBrowsingEnabled = settings.androidWebSettings.safeBrowsingEnabled
                allowFileAccess = settings.androidWebSettings.allowFileAccess
            }
        },
    )
}
