/*
 * Pairs an optional loading message with a no-argument callback.
 */
package com.dralalio.food.ui.state

data class LoadingDialogData(
    val msg: String?,
    val cancelCallback: () -> Unit
)
