/*
 * Adds a fixed 8 dp vertical gap between history list items, callable only inside a LazyItemScope.
 */
package com.dralalio.food.ui.history

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.HistorySpacer8() {
    Spacer(modifier = Modifier.height(8.dp))
}
