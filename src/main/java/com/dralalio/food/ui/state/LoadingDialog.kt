package com.dralalio.food.ui.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.window.Dialog

/**
 * One shared slot: a later showLoading replaces the data, and closeLoading always clears it.
 */
private val showLoading = mutableStateOf<LoadingDialogData?>(null)

fun showLoading(data: LoadingDialogData) {
    showLoading.value = data
}
fun closeLoading() {
    showLoading.value = null
}
@Composable
fun LoadingDialog() {
    if (showLoading.value == null) return
    // Back presses and outside taps are ignored.
    Dialog(onDismissRequest = {}) {
        LoadingContent(showLoading.value?.msg)
    }
}
