package com.dralalio.food.ui.web

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/**
 * Holds composable lambdas as single instances, reused across every recomposition.
 */
object ComposableSingletons {

    object WebScreen {
        // Empty content slot for the web screen's status bar
        internal val lambda1: @Composable BoxScope.() -> Unit = {
        }
    }
}
