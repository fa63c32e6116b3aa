/*
 * Returns the app's primary external files directory for "down" wrapped as a platform file; the !!
 * throws if that entry is null.
 */
package com.dralalio.food

import com.dangbei.utils.Utils
import dev.zwander.kotlin.file.IPlatformFile
import dev.zwander.kotlin.file.PlatformFile

object FileManager {
    suspend fun downloadFile(): IPlatformFile {
        return PlatformFile(Utils.getApp().getExternalFilesDirs("down")[0]!!)
    }
}
