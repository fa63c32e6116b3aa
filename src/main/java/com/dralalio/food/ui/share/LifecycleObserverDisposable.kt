/*
 * Wraps a lifecycle observer as a Compose DisposableEffect result, so disposing the effect
 * detaches that observer from the owner's lifecycle.
 */
package com.dralalio.food.ui.share

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner, private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
