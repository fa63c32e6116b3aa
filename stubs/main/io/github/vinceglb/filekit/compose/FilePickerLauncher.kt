// Stands in for FileKit's compose picker (io.github.vinceglb.filekit.compose, not served for Android), on androidx.activity's GetContent.
package io.github.vinceglb.filekit.compose

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import io.github.vinceglb.filekit.core.PickerMode
import io.github.vinceglb.filekit.core.PickerType
import io.github.vinceglb.filekit.core.PlatformFile

class PickerResultLauncher(private val launcher: ManagedActivityResultLauncher<String, *>) {
    fun launch() = launcher.launch("image/*")
}

/**
 * Ignores type and mode and always picks one image, where FileKit follows the type and mode given.
 */
@Composable
fun rememberFilePickerLauncher(
    type: PickerType,
    mode: PickerMode,
    onResult: (PlatformFile?) -> Unit,
): PickerResultLauncher {
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        onResult(uri?.let { PlatformFile(it) })
    }
    return remember(launcher) { PickerResultLauncher(launcher) }
}
