/*
 * Sets the passed flag to true to show the storage notice again.
 */
package com.dralalio.food.ui.repeat

import androidx.compose.runtime.MutableState

suspend fun showStorageKnowViewAgain(showKnowView: MutableState<Boolean>) {showKnowView.value = true}
