// Stands in for the compose web view library's JS bridge: pages call window.jsBridge.call(methodName, params),
// which runs the registered handler of that name and returns what it answers.
package com.multiplatform.webview.jsbridge

import android.webkit.JavascriptInterface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.multiplatform.webview.web.WebViewNavigator

data class JsMessage(val methodName: String, val params: String)

interface IJsMessageHandler {
    fun methodName(): String
    fun handle(message: JsMessage, navigator: WebViewNavigator?, callback: (String) -> Unit)
}

open class WebViewJsBridge(val navigator: WebViewNavigator? = null) {
    private val handlers = mutableMapOf<String, IJsMessageHandler>()

    fun register(handler: IJsMessageHandler) {
        handlers[handler.methodName()] = handler
    }

    @JavascriptInterface
    fun call(methodName: String, params: String): String? {
        var answer: String? = null
        handlers[methodName]?.handle(JsMessage(methodName, params), navigator) { answer = it }
        return answer
    }
}

@Composable
fun rememberWebViewJsBridge(navigator: WebViewNavigator? = null) = remember(navigator) { WebViewJsBridge(navigator) }
