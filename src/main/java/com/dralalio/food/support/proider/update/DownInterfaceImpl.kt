/*
 * Runs the app-update flow: requestAppUpdate asks the update service for a bean and raises an
 * update event when one exists, and startDown downloads the APK for a bean, publishing each stage
 * to downState and installing the file on completion. Both launch on the scope given to
 * initDownViewModel, so that call must come first or the lateinit field throws. Each start cancels
 * the previous job of its kind, and cancelDown returns the state to idle.
 */
package com.dralalio.food.support.proider.update

import com.dangbei.utils.Utils
import com.dralalio.food.support.ModelManager
import com.dralalio.food.support.proider.bean.AppUpdateBean
import com.dralalio.food.support.proider.down.DownloadLog
import com.dralalio.food.support.proider.down.DownloadResult
import com.dralalio.food.support.proider.down.FileDownloader
import com.dralalio.food.support.proider.log.Log
import com.dralalio.food.support.proider.net.exceptions.isNetError
import com.dralalio.food.update.installLatestApk
import com.dralalio.food.view.ToastData
import com.dralalio.food.view.showToast
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry

class DownInterfaceImpl : DownInterface {
    private lateinit var viewModelScope: CoroutineScope
    /**
     * Built on first use, so the update HTTP client is fetched only once a download starts.
     */
    private val downloader: FileDownloader by lazy {
        FileDownloader(ModelManager.http().update().getHttpClient())
    }
    /**
     * mJob tracks the update check and mDownJob the download, and each is cancelled before being
     * replaced.
     */
    private var mJob: Job? = null
    private var mDownJob: Job? = null

    private val _downState = MutableStateFlow<AppDownState>(AppDownState.AppDownIde)
    override val downState: StateFlow<AppDownState>
        get() = _downState

    override fun startDown(data: AppUpdateBean) {
        mDownJob?.cancel()
        // Reset to idle so observers stop seeing the previous run's final state while the new run
        // starts.
        _downState.value = AppDownState.AppDownIde
        mDownJob = viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e: Throwable ->
            e.printStackTrace()
        }) {
            var currentDownUrl:String? = data.downUrl
            var currentUrlIndex = 0
            // The URL is read inside the flow block, so each retry re-collects upstream with
            // whichever URL the retry predicate last chose.
            val flow = flow { emitAll(downloader.downloadFile(currentDownUrl?:"", "food.apk")) }
                // On non-network failures, fall back to reUrl and then reUrl2
                .retry {
                    // Network errors stop retrying at once and fall through to catch below.
                    if (it.isNetError()){
                        Log.i("DownInterface","下载失败，网络异常")
                        return@retry false
                    }
                    // Example: with reUrl set, the order is downUrl, reUrl, then reUrl2 only if
                    // non-empty; with reUrl empty, the index jumps to 2 and reUrl2 is tried as it
                    // is. Either way there are at most two retries.
                    if (currentUrlIndex==0){
                        if (!data.reUrl.isNullOrEmpty()){
                            currentDownUrl = data.reUrl
                            currentUrlIndex = 1
                            Log.i("DownInterface","尝试重新下载3："+currentUrlIndex)
                        }else{
                            currentDownUrl = data.reUrl2
                            currentUrlIndex = 2
                            Log.i("DownInterface","尝试重新下载1："+currentUrlIndex)
                        }
                        return@retry true
                    } else if (currentUrlIndex==1) {
                        if (!data.reUrl2.isNullOrEmpty()){
                            currentDownUrl = data.reUrl2
                            currentUrlIndex = 2
                            Log.i("DownInterface","尝试重新下载2："+currentUrlIndex)
                            return@retry true
                        }
                    }
                    return@retry false
                }.catch {
                    it.printStackTrace()
                    _downState.value = AppDownState.AppDownFail
                }

            // collectLatest cancels the handler for an older result if a newer one arrives before
            // it finishes.
            flow.collectLatest {
                when (it) {
                    is DownloadResult.Single.DownloadCompleted -> {
                        DownloadLog.downPrintln("DownloadSingleCompleted")
                        DownloadLog.downPrintln(it.filePath)
                        _downState.value = AppDownState.AppDownSuccess(it.filePath)
                        // Installation uses the app context and the path of the completed file.
                        Utils.getApp().installLatestApk("0", it.filePath)
                    }

                    is DownloadResult.Single.DownloadStarted -> {
                        DownloadLog.downPrintln("DownloadSingleStarted")
                        _downState.value = AppDownState.AppDownStart
                    }

                    is DownloadResult.Single.DownloadFailed -> {
                        DownloadLog.downPrintln("DownloadSingleFailed")
                        _downState.value = AppDownState.AppDownFail
                    }

                    is DownloadResult.Single.ProgressUpdate -> {
                        // The downloaded amount, the total and the value are copied unchanged from
                        // the result.
                        _downState.value =
                            AppDownState.AppDownloading(it.progress.downloaded, it.progress.total, it.progress.value)
                    }

                    else -> {

                    }
                }
            }
        }
    }

    override fun cancelDown() {
        // Cancelling does not wait for the job to finish, so the idle state is set straight after
        // it.
        mDownJob?.cancel()
        _downState.value = AppDownState.AppDownIde
    }

    override fun requestAppUpdate() {
        mJob?.cancel()
        mJob = viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e: Throwable ->
            e.printStackTrace()
            if (e.isNetError()) {
                showToast(ToastData("请检查网络！"))
            } else {
                showToast(ToastData("检查失败"))
            }
        }) {
            // getOrThrow turns a failed request into an exception, which the handler above maps to
            // either the network toast or the generic one.
            val bean = ModelManager.http().update().requestAppUpdate().getOrThrow()
            // When there is no update, no event is raised and the check ends silently.
            if (bean.hasUpdate()) {
                showAppUpdate(AppUpdateEvent(bean))
            }
        }
    }

    override fun initDownViewModel(mCoroutineScope: CoroutineScope) {
        viewModelScope = mCoroutineScope
    }
}
