/*
 * Supplies the Android side of the app's platform hooks: where preferences and the Room database
 * are stored, saving, compressing and sharing images, the theme and system bar colours, back-press
 * handling, date formatting, and the network, update and WeChat checks. Each image helper except
 * imgCompressByRation first passes the bitmap through ImageUtil.drawImageBackground, so saved,
 * encoded and shared images are all processed the same way. The network checker is created on
 * first request and the update checker when this file's top-level properties are initialised.
 * After that, every call gets that same instance. shareToWechat does not check for WeChat itself;
 * checkWxAndApi does those checks and shows a toast when one fails.
 */
package com.dralalio.food

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.room.Room
import androidx.room.RoomDatabase
import com.dangbei.utils.AppUtils
import com.dangbei.utils.ImageUtils
import com.dangbei.utils.ToastUtils
import com.dangbei.utils.Utils
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.dralalio.food.dialog.AnyPopDialog
import com.dralalio.food.dialog.AnyPopDialogProperties
import com.dralalio.food.dialog.DirectionState
import com.dralalio.food.support.ModelManager
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal
import com.dralalio.food.support.proider.database.dao.FoodDatabases
import com.dralalio.food.ui.repeat.permissionDesView
import com.dralalio.food.update.UpdateCheckerImpl
import com.dralalio.food.utils.AndroidNetworkChecker
import com.dralalio.food.utils.AndroidPlatformTheme
import com.dralalio.food.utils.ImageUtil
import com.dralalio.food.utils.ScreenUtil
import com.dralalio.food.utils.IosPlatformTheme
import com.dralalio.food.utils.SystemTheme
import com.dralalio.food.view.ToastData
import com.dralalio.food.view.showToast
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import icu.bughub.kit.multiplatform.wechat.Wechat
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.TimeZone

fun dataStorePreferences(): DataStore<Preferences> {
    // The lambda supplies the absolute path of "setting.preferences_pb" inside the app's private
    // files directory to ModelManager.sp().getDataStore.
    return ModelManager.sp().getDataStore {
        Utils.getApp().filesDir.resolve("setting.preferences_pb").absolutePath
    }
}

fun getDatabaseBuilder(): RoomDatabase.Builder<FoodDatabases> {
    // getDatabasePath resolves "myNewsDB1" under the app's database directory, and Room receives
    // the full absolute path as the name. The builder is returned unbuilt, so callers must add any
    // options and call build.
    val dbFile = Utils.getApp().getDatabasePath("myNewsDB1")
    return Room.databaseBuilder<FoodDatabases>(
        context = Utils.getApp(),
        name = dbFile.absolutePath
    )
}

fun saveImg(bitmap: ImageBitmap) {
    ImageUtils.save2Album(
        ImageUtil.drawImageBackground(bitmap),
        Bitmap.CompressFormat.JPEG
    )
    ToastUtils.showShort("已保存")
}

/**
 * Kotlin's default lazy is synchronized, so concurrent first calls still create only one
 * AndroidNetworkChecker.
 */
private val lazyNetworkChecker = lazy { AndroidNetworkChecker() }

private fun getNetworkChecker(): NetworkChecker {
    return lazyNetworkChecker.value
}

fun networkChecker(): NetworkChecker {
    return getNetworkChecker()
}

suspend fun initWebView(onProgress: (progress: Float, url: String) -> Unit): Result<Boolean> {
    return Result.success(false)
}

/**
 * Created eagerly, so every updateChecker call returns this same instance.
 */
private val mUpdateCheckerImpl = UpdateCheckerImpl()

fun updateChecker(): UpdateChecker {
    return mUpdateCheckerImpl
}

@Composable
fun foodDialog(
    onDismissRequest: () -> Unit,
    properties: DialogProperties,
    content: @Composable (ColumnScope.() -> Unit)
) {
    // The content slides in from the bottom, fills the width and is padded to stay clear of the
    // system bars.
    AnyPopDialog(
        transition = AnyPopDialogProperties(direction = DirectionState.BOTTOM),
        modifier = Modifier.fillMaxWidth().systemBarsPadding(),
        content = content,
        onDismissRequest = onDismissRequest
    )
}

fun getByteArray(imageBitmap: ImageBitmap): ByteArray {
    ImageUtil.drawImageBackground(imageBitmap)
        .let {
            val stream = ByteArrayOutputStream()
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            it.compress(Bitmap.CompressFormat.PNG, 100, stream)
            // This return sits inside let, so it returns the encoded bytes directly from
            // getByteArray.
            return stream.toByteArray()
        }
}

@Composable
fun adapterTheme(theme: SystemTheme, content: @Composable () -> Unit) {
    // ScreenUtil's width and height are taken as dp values to give the theme its screen size.
    AndroidFoodAppTheme(
        appTheme = theme,
        size = DpSize(ScreenUtil.width.dp, ScreenUtil.height.dp),
        content = content,
    )
}

fun checkWxAndApi(isCircle: Boolean): Boolean {
    if (!AppUtils.isAppInstalled("com.tencent.mm")) {
        showToast(ToastData("没有检测到微信"))
        return false
    }
    // Sharing to the timeline needs a minimum WeChat API level
    if (isCircle) {
        val api = Wechat.api
        // The version check runs only when Wechat.api is non-null; if it is null, timeline sharing
        // passes this check and true is returned.
        if (api != null && api.wxAppSupportAPI < com.tencent.mm.opensdk.constants.Build.TIMELINE_SUPPORTED_SDK_INT) {
            showToast(ToastData("当前微信版本过低"))
            return false
        }
    }
    return true
}

@Composable
fun setStatusBarContentColor(
    androidTheme: AndroidPlatformTheme,
    iosTheme: IosPlatformTheme? = null
) {
    val barColor = androidTheme.barColor
    val systemUiController = rememberSystemUiController()
    // This runs on every composition, so the bars follow whichever theme was passed most recently.
    systemUiController.setSystemBarsColor(
        color = barColor,
        darkIcons = androidTheme.darkIcons
    )
    systemUiController.setNavigationBarColor(
        color = barColor,
        darkIcons = androidTheme.darkIcons
    )
}


// The timestamp is given in seconds and formatted in UTC
fun getFormattedDateTime(timestamp: String, format: String): String {
    // For example, timestamp "86400" with format "yyyy-MM-dd" gives "1970-01-02" on either branch.
    // A non-numeric timestamp throws NumberFormatException.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val date = Instant.ofEpochSecond(timestamp.toLong())
        return date.atZone(ZoneId.of("UTC"))
            .format(DateTimeFormatter.ofPattern(format))
    } else {
        val sdf = SimpleDateFormat(format)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        // Date expects milliseconds, so the seconds value is multiplied by 1000.
        val date = Date(timestamp.toLong() * 1000)
        return sdf.format(date)
    }
}

fun imgCompress(bitmap: ImageBitmap, quality: Int): ByteArray {
    // The bitmap is converted by drawImageBackground first, then encoded at the requested quality.
    return ImageUtils.compressByQuality(
        ImageUtil.drawImageBackground(bitmap),
        quality
    )
}

@Composable
fun BackPressHandler(enabled: Boolean = true, onBackPressed: () -> Unit) {
    // The callback below is remembered once, so it reads the latest onBackPressed lambda through
    // this state.
    val currentOnBackPressed by rememberUpdatedState(onBackPressed)
    val backCallback = remember {
        object : OnBackPressedCallback(enabled) {
            override fun handleOnBackPressed() {
                currentOnBackPressed()
            }
        }
    }
    // The callback is created once, so each composition hands it the enabled value asked for.
    SideEffect { backCallback.isEnabled = enabled }
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // Keyed on the dispatcher, so if the owner changes, the callback is removed from the old
    // dispatcher and added to the new one. With no owner, nothing is registered.
    DisposableEffect(backDispatcher) {
        backDispatcher?.addCallback(backCallback)
        onDispose {
            backCallback.remove()
        }
    }
}

fun imgCompressByRation(byteArray: ByteArray, ration: Float): ImageBitmap? {
    return try {
        // ration is truncated to an Int sample size, so 2.7 becomes 2. If decodeByteArray fails,
        // the result is null. Any exception also makes the function return null.
        ImageUtils.compressBySampleSize(
            BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size), ration.toInt()
        )?.asImageBitmap()
    } catch (_: Exception) {
        null
    }
}

@Composable
fun requestPermissionDes(
    list: List<FoodBeanProductLocal.PermissionDesBean>,
    onClick: (agree: Boolean) -> Unit
) {
    permissionDesView(list, onClick)
}

fun shareToWechat(isCircle: Boolean, bitmap: ImageBitmap) {
    // If Wechat.api is null, no request is sent and no error is reported.
    Wechat.api?.sendReq(SendMessageToWX.Req().apply {
        message = WXMediaMessage(WXImageObject(ImageUtil.drawImageBackground(bitmap)))
        // Timeline scene posts to WeChat Moments; otherwise the image goes to a chat session.
        scene = if (isCircle) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
    })
}
