package com.dralalio.food.support.proider.down

sealed class DownloadResult {
    sealed class Single : DownloadResult() {
        object DownloadStarted : Single()
        data class ProgressUpdate(val progress: DownloadProgress) : Single()
        data class DownloadCompleted(val filePath: String) : Single()
        object DownloadFailed : Single()
    }
}

/**
 * value is the downloaded fraction from 0 to 1; it stays 0 while the total is unknown.
 */
data class DownloadProgress(val downloaded: Long, val total: Long, val value: Float)
