/*
 * Bridge that registers the Greet handler as soon as it is built.
 */
package com.dralalio.food.ui.web.jsbridge

import com.multiplatform.webview.jsbridge.WebViewJsBridge

class CustomWebViewJsBridge : WebViewJsBridge() {
    init {
        register(GreetJsMessageHandler())
    }
}
