/*
 * Android implementation of Platform that reads screen metrics, bar heights and device details
 * from the app's resources and the Build constants. Status bar height is converted from pixels to
 * dp by dividing by the current density and truncating, while bottomBarHeight reports raw pixels.
 * Device details are built once when the object is created, and the same DevicesInfo is returned
 * on every call.
 */
package com.dralalio.food

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import androidx.compose.ui.unit.IntSize
import com.dangbei.utils.AppUtils
import com.dangbei.utils.BarUtils
import com.dangbei.utils.Utils
import com.dralalio.food.common.DevicesInfo
import com.dralalio.food.common.ScreenInfo
import com.dralalio.food.utils.ScreenUtil

class AndroidPlatform : Platform {
    override val name: String = "Android ${Build.VERSION.SDK_INT}"

    override fun useScreenInfo(): ScreenInfo {
        val rs = Utils.getApp().resources
        val screenSizeDp = IntSize(
            rs.configuration.screenWidthDp, rs.configuration.screenHeightDp
        )
        val dm = Utils.getApp().resources.displayMetrics
        val screenSizePx = IntSize(
            dm.widthPixels, dm.heightPixels
        )
        val density = ScreenUtil.currentDisplayMetrics.density
        // Status bar height in dp is truncated toward zero, e.g. 72 px at density 2.75 gives 26.
        return ScreenInfo(
            screenSizeDp,
            screenSizePx,
            rs.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE,
            density = density,
            statusBarHeight = (BarUtils.getStatusBarHeight() / density).toInt(),
        )
    }

    override fun exit() {
        AppUtils.exitApp()
    }

    override val statusBarHeight: Int get() {
        return (BarUtils.getStatusBarHeight() / ScreenUtil.currentDisplayMetrics.density).toInt()
    }

    override val bottomBarHeight: Int get() {
        return getNavigationBarHeight(Utils.getApp())
    }

    fun getNavigationBarHeight(context: Context): Int {
        val resources = context.resources
        // getIdentifier returns 0 when the system has no such dimen, which yields 0 here;
        // otherwise the height is in pixels.
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    }


    /**
     * Calls Utils.getApp(), so Utils must already be initialized when AndroidPlatform is
     * constructed; several fields are fixed empty strings and network always reports unknown.
     */
    private val devicesInfo = DevicesInfo(
        platform = "android",
        channel = "android",
        packageName = Utils.getApp().packageName,
        romvername = "",
        model = Build.MODEL,
        romvercode = "",
        sn = "",
        vname = BuildKonfig.versionName,
        vcode = BuildKonfig.versionCode,
        androidVersion = Build.VERSION.SDK_INT.toString(),
        mac = "",
        network = { "unknown" },
    )

    override fun deviceInfo(): DevicesInfo {
        return devicesInfo
    }
}
