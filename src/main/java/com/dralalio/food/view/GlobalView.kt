/*
 * Global toast, confirm and tip popups, driven by module-level state. The show functions only set
 * a value. Each load composable reads its slot, draws nothing while the slot is null, and closes
 * by setting it back to null. The toast clears itself after two seconds. The dialogs clear on a
 * button press or on dismissal.
 */
package com.dralalio.food.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.dralalio.food.theme.color_000000_a80
import com.dralalio.food.theme.gray_0
import com.dralalio.food.theme.gray_40
import com.dralalio.food.theme.text_primary
import com.dralalio.food.theme.text_second
import com.dralalio.food.view.assembly.FoodButton
import kotlinx.coroutines.delay

/**
 * One shared slot each, as in LoadingDialog: a later show replaces the data, and the host placed
 * once in App() draws it.
 */
private val toast = mutableStateOf<ToastData?>(null)
private val confirm = mutableStateOf<ConfirmData?>(null)
/**
 * Non-null means the tip dialog is open.
 */
private val tip = mutableStateOf<TipData?>(null)

fun showToast(data: ToastData) {
    toast.value = data
}

fun showConfirm(data: ConfirmData) {
    confirm.value = data
}

fun showTipDialog(data: TipData) {
    tip.value = data
}

/**
 * Shows the text for two seconds over the screen centre.
 */
@Composable
fun loadToast() {
    // An early return while the slot is null means neither the effect nor the Box is composed.
    val data = toast.value ?: return
    // The effect is keyed on data, so a different ToastData cancels the old timer and gets its own
    // full two seconds.
    LaunchedEffect(data) {
        delay(2000)
        // Clearing the slot recomposes this function into the early return, which removes the
        // toast.
        toast.value = null
    }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(
            data.text.orEmpty(),
            Modifier.background(color_000000_a80, RoundedCornerShape(8.dp)).padding(16.dp, 10.dp),
            color = Color.White,
            fontSize = 14.sp
        )
    }
}

/**
 * Back, an outside tap and the cancel button all close the dialog and call cancel.
 */
@Composable
fun loadConfirmDialog() {
    val data = confirm.value ?: return
    // The slot is cleared before the callback runs. A callback that calls showConfirm again
    // therefore opens a new dialog that is not wiped out afterwards.
    val cancel: () -> Unit = {
        confirm.value = null
        data.cancel?.invoke()
    }
    Dialog(onDismissRequest = cancel) {
        PopCard(data.title, data.msg) {
            // An empty label falls back to the default text. weight(1f) on both buttons splits the
            // row equally around the 12dp spacer.
            FoodButton(data.cancelText.ifEmpty { "取消" }, Modifier.weight(1f).fillMaxHeight(), text_second, gray_40, PaddingValues(0.dp), cancel)
            Spacer(Modifier.width(12.dp))
            FoodButton(data.confirmText.ifEmpty { "确定" }, Modifier.weight(1f).fillMaxHeight(), contentPadding = PaddingValues(0.dp)) {
                // The same order applies here: clear the slot first, then call confirm.
                confirm.value = null
                data.confirm()
            }
        }
    }
}

@Composable
fun loadTipDialog() {
    val data = tip.value ?: return
    // Back or an outside tap only clears the slot, because TipData has no callback.
    Dialog(onDismissRequest = { tip.value = null }) {
        PopCard(data.title, data.msg) {
            FoodButton("知道了", Modifier.weight(1f).fillMaxHeight(), contentPadding = PaddingValues(0.dp)) {
                tip.value = null
            }
        }
    }
}

/**
 * A 300dp card with an optional title, the message, and a 40dp-high Row that the caller fills with
 * buttons. The RowScope lets those buttons use weight.
 */
@Composable
private fun PopCard(title: String?, msg: String, buttons: @Composable RowScope.() -> Unit) {
    Column(
        Modifier.width(300.dp).background(gray_0, RoundedCornerShape(16.dp)).padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        title?.let { Text(it, color = text_primary, fontSize = 16.sp, fontWeight = FontWeight.W500) }
        // This 12dp gap is kept even when the title is null.
        Spacer(Modifier.height(12.dp))
        Text(msg, color = text_second, fontSize = 14.sp)
        Spacer(Modifier.height(24.dp))
        Row(Modifier.fillMaxWidth().height(40.dp), content = buttons)
    }
}
