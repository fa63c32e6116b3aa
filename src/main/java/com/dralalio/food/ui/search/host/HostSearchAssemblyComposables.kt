/*
 * Defines two fixed-height spacers as lambdas with a LazyItemScope receiver, so a lazy list can
 * pass them straight in as item content. One spacer is 20dp and the other is 10dp.
 */
package com.dralalio.food.ui.search.host

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object HostSearchAssemblyComposables {
    val historyFooterSpacer: @Composable LazyItemScope.() -> Unit =
        @Composable {
            Spacer(modifier = Modifier.height(20.dp))
        }

    val emptyHistoryFooterSpacer: @Composable LazyItemScope.() -> Unit =
        @Composable {
            Spacer(modifier = Modifier.height(10.dp))
        }
}
