/*
 * Holds a reusable lazy-list item that adds a 12 dp vertical gap, internal so only its own module
 * can place it among lazy list items.
 */
package com.dralalio.food.ui.search.association

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object SearchAssociationComposables {
  internal val itemSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(12.dp))
  }
}
