/*
 * Sets the passed flag to true, showing the storage notice view.
 */
package com.dralalio.food.ui.repeat

import androidx.compose.runtime.MutableState

suspend fun showStorageKnowView(showKnowView: MutableState<Boolean>) {showKnowView.value = true}
