// Stands in for the permissions module: Android's own permission check and request.
package com.zenderex.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat

class Permissions(private val context: Context) {
    fun hasCameraPermission() = isGranted(Manifest.permission.CAMERA)

    // From Android 10 on, saving to the album needs no storage permission.
    fun hasStoragePermission() =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    @Composable
    fun requestCameraPermission(onGranted: () -> Unit, onDenied: () -> Unit) =
        request(Manifest.permission.CAMERA, onGranted, onDenied)

    @Composable
    fun requestStoragePermission(onGranted: () -> Unit, onDenied: () -> Unit) =
        request(Manifest.permission.WRITE_EXTERNAL_STORAGE, onGranted, onDenied)

    private fun isGranted(permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    @Composable
    private fun request(permission: String, onGranted: () -> Unit, onDenied: () -> Unit) {
        val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) onGranted() else onDenied()
        }
        LaunchedEffect(permission) { launcher.launch(permission) }
    }
}

@Composable
fun providePermissions(): Permissions {
    val context = LocalContext.current
    return remember(context) { Permissions(context) }
}
