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
import com.dralalio.food.utils.toComposeImageBitmap

@Composable
fun SingleTakePhototDemoScreen(navController: NavController) {
    // Kept across recompositions. Stays null only until the flow first emits, which is the empty
    // default when no photo has come back.
    val result = remember {
        mutableStateOf<ByteArray?>(null)
    }
    // Receives the photo bytes handed back by the photograph screen
    LaunchedEffect(key1 = navController, block = {
        navController.currentBackStackEntry?.savedStateHandle?.getStateFlow("result", byteArrayOf())?.collect { b ->
            result.value = b
        }
    })
    Column(
        modifier = Modifier
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        // The photograph screen returns its photo through this entry's saved state.
        Button(onClick = {
            navController.navigate(Routers.SinglePhotographRouter.route)
        }) {
            Text(text = "打开相机")
        }
        Spacer(modifier = Modifier.height(16.dp))
        if (result.value != null) {
            val byteArray = result.value!!
            // The flow starts with an empty array as its default, so nothing is drawn until the
            // photograph screen stores real bytes under "result".
            if (byteArray.isEmpty()) return
            val imageBitmap = byteArray.toComposeImageBitmap()
            Image(bitmap = imageBitmap, contentDescription = "")
        }
    }
}
