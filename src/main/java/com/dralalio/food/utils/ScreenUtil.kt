/*
 * Rescales Android display density so that a fixed number of dp spans the screen, by overwriting
 * density, scaledDensity and densityDpi on the activity and application DisplayMetrics. Both
 * adapterScreen overloads divide a pixel dimension by a reference size and record the adapted
 * metrics in currentDisplayMetrics. resetScreen copies the system values back onto both metrics
 * objects. This state is shared and mutable, and only layouts resolved after a call see the new
 * density.
 */
package com.dralalio.food.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics

object ScreenUtil {
    var sNoncompatDensity = 0f
    var sNoncompatscaledDensity = 0f
    /**
     * Starts out as the system metrics; each adapterScreen call replaces it with the metrics
     * object it just adjusted.
     */
    var currentDisplayMetrics:DisplayMetrics = Resources.getSystem().displayMetrics
    /**
     * In portrait, density = widthPixels / 375, so a 1080 px wide screen gets 2.88 and exactly 375
     * dp span its width.
     */
    val width = 375
    /**
     * Serves as the divisor for the non-vertical case, for example heightPixels 2340 / 812 ≈ 2.88.
     */
    val height = 812


    /**
     *
     * @param activity Activity
     * @param isVertical Boolean
     */
    fun adapterScreen(activity: Activity, isVertical:Boolean = true)
    {
        val displayMetrics = activity.resources.displayMetrics
        var targetDensity = when
        {
            isVertical  -> displayMetrics.widthPixels / width.toFloat()
            else ->  displayMetrics.heightPixels / height.toFloat()
        }
        // Setting scaledDensity equal to density makes sp text scale the same as dp, without the
        // user's font scale factor.
        var targetScaleDensity = targetDensity
        // DENSITY_DEFAULT is 160, so a density of 2.88 gives 460.8, which toInt truncates to 460.
        var targetDensityDpi = (DisplayMetrics.DENSITY_DEFAULT * targetDensity).toInt()

        displayMetrics.scaledDensity = targetScaleDensity
        displayMetrics.densityDpi = targetDensityDpi
        displayMetrics.density = targetDensity

        // The application metrics are changed too, so resources resolved through the application
        // context match the activity.
        val appDisplayMetrics  = activity.application.resources.displayMetrics
        appDisplayMetrics.scaledDensity = targetScaleDensity
        appDisplayMetrics.densityDpi = targetDensityDpi
        appDisplayMetrics.density = targetDensity

        currentDisplayMetrics = appDisplayMetrics

    }

    /**
     * 适配
     * @param context Context
     */
    fun adapterScreen(context: Context)
    {
        val displayMetrics = context.resources.displayMetrics
        // The choice depends on the configuration orientation: portrait divides widthPixels by
        // 375, and every other value divides widthPixels by 812.
        var targetDensity = when(context.resources.configuration.orientation)
        {
            Configuration.ORIENTATION_PORTRAIT -> displayMetrics.widthPixels / width.toFloat()
            Configuration.ORIENTATION_LANDSCAPE -> displayMetrics.widthPixels / height.toFloat()
            else -> displayMetrics.widthPixels / height.toFloat()
        }
        var targetScaleDensity = targetDensity
        var targetDensityDpi = (DisplayMetrics.DENSITY_DEFAULT * targetDensity).toInt()
        displayMetrics.scaledDensity = targetScaleDensity
        displayMetrics.densityDpi = targetDensityDpi
        displayMetrics.density = targetDensity

        val appDisplayMetrics  = context.resources.displayMetrics
        appDisplayMetrics.scaledDensity = targetScaleDensity
        appDisplayMetrics.densityDpi = targetDensityDpi
        appDisplayMetrics.density = targetDensity

        currentDisplayMetrics = appDisplayMetrics
    }


    /**
     * Copies density, scaledDensity and densityDpi from Resources.getSystem() back onto the
     * activity and application metrics; pixel sizes and currentDisplayMetrics are left as they
     * are.
     */
    fun resetScreen(activity : Activity)
    {
        val systemDisplayMetrics = Resources.getSystem().displayMetrics
        val appDisplayMetrics = activity.application.resources.displayMetrics
        val activityDisplayMetrics = activity.resources.displayMetrics

        activityDisplayMetrics.density   = systemDisplayMetrics.density
        activityDisplayMetrics.scaledDensity   = systemDisplayMetrics.scaledDensity
        activityDisplayMetrics.densityDpi   = systemDisplayMetrics.densityDpi

        appDisplayMetrics.density   = systemDisplayMetrics.density
        appDisplayMetrics.scaledDensity   = systemDisplayMetrics.scaledDensity
        appDisplayMetrics.densityDpi   = systemDisplayMetrics.densityDpi
    }
}
