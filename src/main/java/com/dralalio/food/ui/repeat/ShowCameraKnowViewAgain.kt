/*
 * Sets the passed flag to true to show the camera notice again.
 */
package com.dralalio.food.ui.repeat

import androidx.compose.runtime.MutableState

suspend fun showCameraKnowViewAgain(showKnowView: MutableState<Boolean>) {showKnowView.value = true}
