/*
 * Answers JavaScript "Greet" calls by logging the message and replying with a fixed string.
 */
package com.dralalio.food.ui.web.jsbridge

import co.touchlab.kermit.Logger
import com.multiplatform.webview.jsbridge.IJsMessageHandler
import com.multiplatform.webview.jsbridge.JsMessage
import com.multiplatform.webview.web.WebViewNavigator

class GreetJsMessageHandler : IJsMessageHandler {
    override fun handle(
        message: JsMessage,
        navigator: WebViewNavigator?,
        callback: (String) -> Unit
    ) {
         Logger.i { "Greet Handler Get Message: $message" }
         callback("test")
    }

    /**
     * The bridge routes incoming messages by this name, so pages must send exactly "Greet".
     */
    override fun methodName(): String = "Greet"
}
