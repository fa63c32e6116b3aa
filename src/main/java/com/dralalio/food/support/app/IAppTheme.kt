/*
 * Callers supply a coroutine scope and observe the active SystemTheme through a read-only
 * StateFlow.
 */
package com.dralalio.food.support.app

import com.dralalio.food.utils.SystemTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

interface IAppTheme {
    fun initAppThemeViewModel(mCoroutineScope: CoroutineScope)

    val currentTheme: StateFlow<SystemTheme>
}
