package com.dralalio.food.ui.correction

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import com.dralalio.food.imgCompressByRation
import com.dralalio.food.ui.FoodViewModel

// Puts the taken picture, scaled down by a ratio of 4, into the image state.
fun loadCorrectionImage(foodViewModel: FoodViewModel, image: MutableState<ImageBitmap?>)
{
    val imgByteArray = foodViewModel.mTakePicture.value
    // Anything other than a ByteArray, such as null, leaves the image state at its previous value.
    when(imgByteArray) {
        is ByteArray->{
            image.value = imgCompressByRation(imgByteArray, 4F)
        }
        else->{}
    }
}
