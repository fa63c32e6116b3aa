package com.dralalio.food.ui.correction

import androidx.compose.runtime.DisposableEffectResult
import com.dralalio.food.ui.FoodViewModel

// Clears the taken picture when the effect leaves the composition.
class SaveTakePictureOnDispose(val foodViewModel: FoodViewModel) : DisposableEffectResult {
    /**
     * Compose calls this when the effect leaves composition or its keys change.
     */
    override fun dispose(){
        foodViewModel.saveTakePicture(null)
    }
}
