package com.dralalio.food.ui.web

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/**
 * Holds composable lambdas as single instances, reused across every recomposition.
 */
object WebComposables {

    object WebScreen {
        // Empty content slot for the web screen's status bar
        internal val emptyStatusBarExtra: @Composable BoxScope.() -> Unit = {
        }
    }
}
