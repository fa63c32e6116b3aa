/*
 * Holds a reusable composable lambda that calls closeHotspotView with no arguments.
 */
package com.dralalio.food.ui.hotspot

import androidx.compose.runtime.Composable

object HotspotNoteViewComposables {
  internal val closeHotspotViewContent: @Composable () -> Unit = {
    closeHotspotView()
  }
}
