/*
 * Application entry point that publishes itself as a global instance and, only in the main
 * process, initializes the utility library, ModelManager and WeChat registration.
 */
package com.dralalio.food

import android.app.Application
import com.dangbei.utils.ProcessUtils
import com.dangbei.utils.Utils
import com.dralalio.food.support.ModelManager
import icu.bughub.kit.multiplatform.wechat.Wechat

@Suppress("unused")
class AndroidApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // Assigned before the process check, so instance is set in every process, not just the
        // main one.
        instance = this
        if (ProcessUtils.isMainProcess()) {
            Utils.init(this)
            ModelManager.init(false, true)
            Wechat.register(this, "WECHAT_APP_ID")
        }
    }

    companion object {
        lateinit var instance: AndroidApp
            private set
    }
}
