/*
 * Streams an HTTP GET into a file in FileManager's download directory as a cold Flow. The flow
 * emits DownloadStarted, then one ProgressUpdate per chunk read, then DownloadCompleted with the
 * path. Nothing runs until the flow is collected, and each collection sends a new request and
 * overwrites the file.
 */
package com.dralalio.food.support.proider.down

import com.dralalio.food.FileManager
import io.ktor.client.HttpClient
import io.ktor.client.request.prepareGet
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.contentLength
import io.ktor.http.isSuccess
import io.ktor.utils.io.readAvailable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.File

/**
 * Any failure is thrown, not emitted, so the caller's retry can switch to another URL.
 */
class FileDownloader(private val client: HttpClient) {

    fun downloadFile(url: String, fileName: String): Flow<DownloadResult> = flow {
        emit(DownloadResult.Single.DownloadStarted)
        val file = File(FileManager.downloadFile().absolutePath, fileName)
        client.prepareGet(url).execute { response ->
            if (!response.status.isSuccess()) {
                // A non-success status throws before the file is opened, so no bytes are written.
                throw DownloadRequestFailed("$url ${response.status}", IllegalStateException(response.status.toString()))
            }
            // A missing Content-Length gives -1, which keeps the progress value at 0.
            val total = response.contentLength() ?: -1L
            val channel = response.bodyAsChannel()
            val buffer = ByteArray(8192)
            var downloaded = 0L
            file.outputStream().use { out ->
                while (true) {
                    // readAvailable suspends until bytes arrive and returns -1 once the body has
                    // ended.
                    val read = channel.readAvailable(buffer, 0, buffer.size)
                    if (read < 0) break
                    out.write(buffer, 0, read)
                    downloaded += read
                    // With a total of 20000, the first 8192-byte chunk gives 8192 / 20000 =
                    // 0.4096.
                    val value = if (total > 0) downloaded.toFloat() / total else 0f
                    emit(DownloadResult.Single.ProgressUpdate(DownloadProgress(downloaded, total, value)))
                }
            }
        }
        // This is reached only when execute returns without throwing; the output stream is already
        // closed by use.
        emit(DownloadResult.Single.DownloadCompleted(file.absolutePath))
    }
}
