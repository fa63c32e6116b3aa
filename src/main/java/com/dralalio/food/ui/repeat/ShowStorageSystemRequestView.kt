/*
 * Sets the passed flag to true, showing the storage system request view.
 */
package com.dralalio.food.ui.repeat

import androidx.compose.runtime.MutableState

suspend fun showStorageSystemRequestView(showSystemRequestView: MutableState<Boolean>) {showSystemRequestView.value = true}
