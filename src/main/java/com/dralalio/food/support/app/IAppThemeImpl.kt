/*
 * Keeps the app theme in a StateFlow that is filled from the ModelManager cache at construction,
 * blocking the constructing thread until that read returns. changeThemeMode persists a new theme
 * and then publishes it, running on the scope handed in by initAppThemeViewModel, so that call
 * must come first.
 */
package com.dralalio.food.support.app

import com.dralalio.food.support.ModelManager
import com.dralalio.food.utils.SystemTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class IAppThemeImpl : IAppTheme {
    private lateinit var viewModelScope: CoroutineScope

    private val _currentTheme = MutableStateFlow<SystemTheme>(SystemTheme.Light)
    override val currentTheme: StateFlow<SystemTheme> = _currentTheme

    init {
        currentThemeGet()
    }

    // Loads the stored theme synchronously so the flow starts with the saved value.
    private fun currentThemeGet() = runBlocking {
        _currentTheme.value = ModelManager.cache().getSystemTheme()
    }

    /**
     * Calling this before initAppThemeViewModel throws UninitializedPropertyAccessException,
     * because viewModelScope is lateinit.
     */
    fun changeThemeMode(value: SystemTheme): Job = viewModelScope.launch(Dispatchers.IO) {
        ModelManager.cache().saveSystemTheme(value)
        // Runs after the save, so if saving throws, collectors keep seeing the previous theme.
        _currentTheme.value = value

    }

    override fun initAppThemeViewModel(mCoroutineScope: CoroutineScope) {
        viewModelScope = mCoroutineScope
    }
}
