/*
 * Holds one module-wide loading request: showLoading sets it, closeLoading clears it, and a
 * composed LoadingDialog redraws on either change.
 */
package com.dralalio.food.ui.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.window.Dialog

private val loadingData = mutableStateOf<LoadingDialogData?>(null)

fun showLoading(data: LoadingDialogData) {
    loadingData.value = data
}
fun closeLoading() {
    loadingData.value = null
}
@Composable
fun LoadingDialog() {
    if (loadingData.value == null) return
    // The empty handler means outside taps and back presses leave the dialog open.
    Dialog(onDismissRequest = {}) {
        LoadingContent(loadingData.value?.msg)
    }
}
