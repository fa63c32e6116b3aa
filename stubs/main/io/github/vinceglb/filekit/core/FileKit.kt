// Stands in for FileKit's core (io.github.vinceglb.filekit.core, not served for Android): a picked content Uri read through the app's ContentResolver.
package io.github.vinceglb.filekit.core

import android.content.Context
import android.net.Uri
import androidx.activity.ComponentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object FileKit {
    lateinit var context: Context
        private set

    fun init(activity: ComponentActivity) {
        context = activity.applicationContext
    }
}

enum class PickerType { Image }

enum class PickerMode { Single }

class PlatformFile(val uri: Uri) {
    suspend fun readBytes(): ByteArray = withContext(Dispatchers.IO) {
        FileKit.context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
    }
}
