/*
 * Shows content in a Compose Dialog whose window sits at the bottom edge. The platform default
 * width is turned off, and the dialog window's gravity is set from inside the dialog content
 * before the column is laid out.
 */
package com.dralalio.food.dialog

import android.view.Gravity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider

enum class DirectionState { BOTTOM }

class AnyPopDialogProperties(val direction: DirectionState)

/**
 * Full-width dialog window placed at the bottom of the screen; a tap outside it or back calls
 * onDismissRequest.
 */
@Composable
fun AnyPopDialog(
    modifier: Modifier = Modifier,
    transition: AnyPopDialogProperties,
    onDismissRequest: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    /**
     * The cast of the view's parent to DialogWindowProvider holds only because this content runs
     * inside this Dialog's own window.
     */
    Dialog(onDismissRequest, DialogProperties(usePlatformDefaultWidth = false)) {
        (LocalView.current.parent as DialogWindowProvider).window.setGravity(Gravity.BOTTOM)
        Column(modifier, content = content)
    }
}
