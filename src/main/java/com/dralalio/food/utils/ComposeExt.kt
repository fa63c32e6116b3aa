package com.dralalio.food.utils

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.dralalio.food.ui.share.LifecycleObserverDisposable
import kotlin.random.Random

/**
 * A fresh random number on every read.
 */
val random: Int get() = Random.nextInt()

/**
 * Click without ripple; taps within interval ms of the last accepted one are dropped.
 */
fun Modifier.throttleClicks(interval: Long = 500L, onClick: () -> Unit): Modifier = composed {
    val lastClick = remember { longArrayOf(0L) }
    clickable(remember { MutableInteractionSource() }, null) {
        val now = System.currentTimeMillis()
        if (now - lastClick[0] >= interval) {
            lastClick[0] = now
            onClick()
        }
    }
}

/**
 * Swipe back: a drag that starts within 40dp of the left edge and moves right by more than 80dp
 * calls onQuit when the finger lifts.
 */
fun Modifier.sideQuit(onQuit: () -> Unit): Modifier = composed {
    val quit by rememberUpdatedState(onQuit)
    pointerInput(Unit) {
        var fromEdge = false
        var dragged = 0f
        detectHorizontalDragGestures(
            onDragStart = {
                fromEdge = it.x <= 40.dp.toPx()
                dragged = 0f
            },
            onDragEnd = { if (fromEdge && dragged > 80.dp.toPx()) quit() }
        ) { _, amount -> dragged += amount }
    }
}

/**
 * Calls content on ON_CREATE, onResume on ON_RESUME and onPause on ON_PAUSE of the current
 * lifecycle owner while in composition; an owner already resumed replays its events at once.
 */
@Composable
fun extLifeCycle(content: () -> Unit = {}, onResume: () -> Unit = {}, onPause: () -> Unit = {}) {
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_CREATE -> content()
                Lifecycle.Event.ON_RESUME -> onResume()
                Lifecycle.Event.ON_PAUSE -> onPause()
                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        LifecycleObserverDisposable(lifecycleOwner, observer)
    }
}

/**
 * Hides the soft keyboard when the caller leaves composition.
 */
@Composable
fun extHideKeyboard() {
    val keyboard = LocalSoftwareKeyboardController.current
    DisposableEffect(Unit) {
        onDispose { keyboard?.hide() }
    }
}

@Composable
fun showKeyBoardInner(show: Boolean) {
    val keyboard = LocalSoftwareKeyboardController.current
    SideEffect { if (show) keyboard?.show() else keyboard?.hide() }
}

/**
 * moving is true while a finger moves over the element and false again once it lifts.
 */
fun Modifier.autoMoveCloseKeyboard(moving: MutableState<Boolean>): Modifier = pointerInput(moving) {
    awaitEachGesture {
        awaitFirstDown(requireUnconsumed = false)
        do {
            val event = awaitPointerEvent(PointerEventPass.Initial)
            if (event.changes.any { it.positionChange() != Offset.Zero }) moving.value = true
        } while (event.changes.any { it.pressed })
        moving.value = false
    }
}

/**
 * When enable is true, a tap on the element hides the soft keyboard.
 */
fun Modifier.hideKeyBoard(enable: Boolean): Modifier = composed {
    val keyboard = LocalSoftwareKeyboardController.current
    if (enable) pointerInput(Unit) { detectTapGestures { keyboard?.hide() } } else this
}
