package com.dralalio.food.ui.hotspot

import androidx.compose.runtime.Composable

object `ComposableSingletons$HotspotNoteViewKt` {
  /**
   * Single shared composable lambda that closes the hotspot view.
   */
  internal val lambda_1: @Composable () -> Unit = {
    closeHotspotView()
  }
}
