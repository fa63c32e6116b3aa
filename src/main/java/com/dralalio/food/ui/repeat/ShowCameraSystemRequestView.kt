/*
 * Sets the passed flag to true, showing the camera system request view.
 */
package com.dralalio.food.ui.repeat

import androidx.compose.runtime.MutableState

suspend fun showCameraSystemRequestView(showSystemRequestView: MutableState<Boolean>) {showSystemRequestView.value = true}
