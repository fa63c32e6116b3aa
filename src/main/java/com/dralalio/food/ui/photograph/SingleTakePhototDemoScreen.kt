/*
 * Shows a button that opens the single-photo route and, under it, the last photo received. A
 * LaunchedEffect collects byte arrays from the view model's mTakePicture flow into remembered
 * state. Each new value recomposes the Column, which decodes the bytes to an ImageBitmap and draws
 * them.
 */
package com.dralalio.food.ui.photograph

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.dralalio.food.support.Routers
import com.dralalio.food.ui.FoodViewModel
import com.dralalio.food.utils.toComposeImageBitmap

/**
 * mFoodViewModel must be the same instance the photograph screen writes to, or no bytes reach this
 * screen.
 */
@Composable
fun SingleTakePhototDemoScreen(navController: NavController, mFoodViewModel: FoodViewModel) {
    // Kept across recompositions. Stays null while no photo has come back.
    val result = remember {
        // Writing to this state from the collector recomposes the Column below. Because the effect
        // is keyed on navController, collection restarts only when a different controller is
        // passed in.
        mutableStateOf<ByteArray?>(null)
    }
    // Receives the photo bytes that the photograph screen saves in the shared view model
    LaunchedEffect(key1 = navController, block = {
        mFoodViewModel.mTakePicture.collect { bytes ->
            result.value = bytes
        }
    })
    Column(
        modifier = Modifier
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        // The photograph screen returns its photo through FoodViewModel.
        Button(onClick = {
            navController.navigate(Routers.SinglePhotographRouter.route)
        }) {
            Text(text = "打开相机")
        }
        Spacer(modifier = Modifier.height(16.dp))
        if (result.value != null) {
            val byteArray = result.value!!
            // An empty array draws nothing.
            if (byteArray.isEmpty()) return
            // The bitmap is not remembered, so the bytes are decoded again on every recomposition
            // while a photo is shown.
            val imageBitmap = byteArray.toComposeImageBitmap()
            // The empty description leaves the image without a label for accessibility services.
            Image(bitmap = imageBitmap, contentDescription = "")
        }
    }
}
