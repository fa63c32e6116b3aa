// Stands in for the compose web view library's log level setting.
package com.multiplatform.webview.util

enum class KLogSeverity { Debug }
