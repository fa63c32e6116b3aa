/*
 * Shares a lazy-list item lambda that draws NoMoreIndicator, used as the hotspot list's
 * end-of-data footer.
 */
package com.dralalio.food.ui.hotspot

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dralalio.food.ui.search.result.NoMoreIndicator

object HotspotScreenComposables {
  internal val noMoreItem: @Composable LazyItemScope.() -> Unit = {
    NoMoreIndicator()
  }
}
