/*
 * Sets the passed flag to true, showing the camera notice view.
 */
package com.dralalio.food.ui.repeat

import androidx.compose.runtime.MutableState

suspend fun showCameraKnowView(showKnowView: MutableState<Boolean>) {showKnowView.value = true}
