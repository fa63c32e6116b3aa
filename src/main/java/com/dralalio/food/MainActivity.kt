/*
 * Android entry activity that initialises FileKit with itself, enables edge-to-edge drawing, then
 * sets the App composable as its content.
 */
package com.dralalio.food

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import io.github.vinceglb.filekit.core.FileKit

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // FileKit receives the activity before super.onCreate runs.
        FileKit.init(this);
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            App()
        }
    }
}
