/*
 * Holds UI state that several food screens share, as state flows: the bytes of a captured picture,
 * the photograph mode, and whether the home and camera screens are visible. Each of these is
 * changed through its own setter. Download, network and theme behaviour come by delegation. The
 * init block passes viewModelScope to the download and network delegates.
 */
package com.dralalio.food.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dralalio.food.support.app.IAppTheme
import com.dralalio.food.support.app.IAppThemeImpl
import com.dralalio.food.support.proider.net.INetwork
import com.dralalio.food.support.proider.net.INetworkImpl
import com.dralalio.food.support.proider.update.DownInterface
import com.dralalio.food.support.proider.update.DownInterfaceImpl
import com.dralalio.food.ui.photograph.PhotographModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FoodViewModel : ViewModel(), DownInterface by DownInterfaceImpl(),
    INetwork by INetworkImpl(), IAppTheme by IAppThemeImpl() {

    var currentHotNewsId: String? = null
    /**
     * Stays null until saveTakePicture stores bytes, and passing null clears it again.
     */
    private val _mTakePicture = MutableStateFlow<ByteArray?>(null)
    val mTakePicture: StateFlow<ByteArray?> = _mTakePicture
    /**
     * Starts in ScanCode mode and is public and mutable, so callers can change it directly as well
     * as through setPhotoModel.
     */
    var photographModel = MutableStateFlow<PhotographModel>(PhotographModel.ScanCode)
    var homeScreenVisibility = MutableStateFlow(true)
    /**
     * Only setCameraScreenVisibility writes it, and outside code reads it through the StateFlow
     * view.
     */
    private val _cameraScreenVisibility = MutableStateFlow(true)
    var cameraScreenVisibility: StateFlow<Boolean> = _cameraScreenVisibility

    /**
     * Both delegates receive the scope when the view model is built, and that scope is cancelled
     * when the view model is cleared.
     */
    init {
        initDownViewModel(viewModelScope)
        initNetworkViewModel(viewModelScope)
    }

    fun saveTakePicture(byteArray: ByteArray?) {
        _mTakePicture.value = byteArray
    }

    fun setPhotoModel(model: PhotographModel) {
        photographModel.value = model
    }

    fun setHomeScreenVisibility(show: Boolean) {
        homeScreenVisibility.value = show
    }

    fun setCameraScreenVisibility(show: Boolean) {
        _cameraScreenVisibility.value = show
    }
}
