/*
 * Starts the app-update download display and installs a downloaded APK from Compose. installApp
 * registers two result launchers, then a one-time effect checks REQUEST_INSTALL_PACKAGES: when it
 * is granted the effect installs, otherwise it launches the permission request. If the request is
 * granted, the APK is installed. If it is denied on Android O or later, the code checks whether
 * this app may install packages: if not, it opens the unknown-sources settings screen; if so, it
 * installs. The string passed to installLatestApk only tags its log line.
 */
package com.dralalio.food.update

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import com.dangbei.utils.Utils
import com.dralalio.food.UpdateChecker
import com.dralalio.food.support.proider.bean.AppUpdateBean
import com.dralalio.food.support.proider.down.DownloadLog
import com.dralalio.food.support.proider.log.Log
import com.dralalio.food.support.proider.update.AppProgressEvent
import com.dralalio.food.support.proider.update.showDownProgress
import java.io.File
import android.content.Context
import androidx.core.content.FileProvider
import com.dangbei.utils.FileUtils
import com.dangbei.utils.ToastUtils
import com.dralalio.food.R

class UpdateCheckerImpl : UpdateChecker {

    /**
     * Wraps the update info in an AppProgressEvent for showDownProgress, which handles the
     * download and its progress display.
     */
    override fun requestUpdate(data: AppUpdateBean) {
        showDownProgress(AppProgressEvent(data))
    }

    @Composable
    override fun installApp(file: String) {
        // A missing file returns before any launcher or effect is registered, so nothing is shown
        // and no install starts.
        val isExists = File(file).exists()
        DownloadLog.downPrintln("==========>install ====" + file + "==========>" + isExists)
        if (!isExists) {
            return
        }
        val context = LocalContext.current
        // Runs when the unknown-sources settings screen returns and tries the install whatever the
        // result code is.
        val launcher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult()
        ) {
            context.installLatestApk("1", file)
        }
        val permissionLauncher =
            rememberLauncherForActivityResult(contract = ActivityResultContracts.RequestPermission()) {
                DownloadLog.downPrintln("installApp .RequestPermission ")
                if (it) {
                    context.installLatestApk("3", file)
                } else {
                    // Below Android O a denial ends here. From O onward, the per-app
                    // install-source setting decides between opening settings and installing
                    // directly.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        val canInstall: Boolean = Utils.getApp().packageManager.canRequestPackageInstalls()
                        if (!canInstall) {
                            val packageURI = Uri.parse("package:" + Utils.getApp().packageName)
                            val intent =
                                Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
                            launcher.launch(intent)
                        } else {
                            context.installLatestApk("4", file)
                        }
                    }
                }
            }

        // Keyed on Unit, so the check runs once when installApp enters composition, not on every
        // recomposition.
        LaunchedEffect(key1 = Unit) {
            //检查是否授权了安装应用权限
            val granted = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.REQUEST_INSTALL_PACKAGES
            )
            Log.i("Launcher", "==========>install ====1 ===$granted")
            if (granted == PackageManager.PERMISSION_GRANTED) {
                context.installLatestApk("5", file)
            } else {
                Log.i("Launcher", "==========>install ====2")
                permissionLauncher.launch(Manifest.permission.REQUEST_INSTALL_PACKAGES)
                context.installLatestApk("6", file)
            }
        }
    }
}

/**
 * Builds an ACTION_VIEW intent for the APK through a FileProvider content URI and starts it from
 * this context. Any Throwable is printed and reported with the update-failed toast, for example
 * getUriForFile rejecting a path outside the provider's configured roots.
 */
fun Context.installLatestApk(msg: String,file: String) {
    System.out.println("====installLatestApk===========>" + msg + "====>" + file)
    try {
        // 通过Intent安装APK文件
        val intent = Intent(Intent.ACTION_VIEW)
        // NEW_TASK lets the start succeed when this context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        val fileByPath = FileUtils.getFileByPath(file)

        // Must match a FileProvider authority declared for this package, otherwise getUriForFile
        // throws.
        val providerString = "${Utils.getApp().packageName}.utilcode.provider"
        val data = FileProvider.getUriForFile(Utils.getApp(), providerString,fileByPath)

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        Utils.getApp().baseContext.grantUriPermission(
            Utils.getApp().packageName, data,
            Intent.FLAG_GRANT_READ_URI_PERMISSION
        )
        intent.setDataAndType(data, "application/vnd.android.package-archive")
        this.startActivity(intent)
    } catch (e: Throwable) {
        e.printStackTrace()
        ToastUtils.showShort(ContextCompat.getString(Utils.getApp(),R.string.app_update_failed))
    }
}
