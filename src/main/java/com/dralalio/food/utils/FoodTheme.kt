/*
 * Defines a closed set of screen themes, each pairing an AndroidPlatformTheme (a background color
 * plus a boolean flag) with iOS status bar and navigation bar colors. Most variants are singleton
 * data objects with fixed colors. Transparent_White and Transparent_Black are classes, so callers
 * can pass their own iOS colors to each instance. Variants that pass no iOS value inherit white
 * status and navigation bars from the constructor default.
 */
package com.dralalio.food.utils

import androidx.compose.ui.graphics.Color
import com.dralalio.food.theme.color_000000_a80
import com.dralalio.food.theme.color_background
import com.dralalio.food.theme.gray_20
import com.dralalio.food.theme.gray_5

/**
 * The private constructor means only the subclasses nested here can extend FoodTheme, so the set
 * of themes is fixed to this list.
 */
sealed class FoodTheme private constructor(
    val mAndroidPlatformTheme: AndroidPlatformTheme,
    val mIosPlatformTheme: IosPlatformTheme = IosPlatformTheme(
        statusBarColor = Color.White,
        navBarColor = Color.White
    )
) {
    data object Light : FoodTheme(
        AndroidPlatformTheme(color_background, true), IosPlatformTheme(
            statusBarColor = Color.White,
            navBarColor = Color.White
        )
    )

    /**
     * No iOS argument is given, so both iOS bars take the white default.
     */
    data object Dark : FoodTheme(AndroidPlatformTheme(Color.Black, false))

    data object AllBlack : FoodTheme(
        AndroidPlatformTheme(Color.Black, false), IosPlatformTheme(
            statusBarColor = Color.Black,
            navBarColor = Color.Black
        )
    )

    /**
     * Also uses the white iOS default for both bars.
     */
    data object White : FoodTheme(AndroidPlatformTheme(Color.White, true))
    /**
     * Has the same Android setting as Light and differs only in its black iOS navigation bar.
     */
    data object BlackNav : FoodTheme(
        AndroidPlatformTheme(color_background, true), IosPlatformTheme(
            statusBarColor = Color.White,
            navBarColor = Color.Black
        )
    )

    /**
     * Not a data class, so each construction makes a distinct instance, and two instances compare
     * by reference rather than by their colors.
     */
    class Transparent_White(
        mIosPlatformTheme: IosPlatformTheme = IosPlatformTheme(
            statusBarColor = Color.White,
            navBarColor = Color.White
        )
    ) : FoodTheme(
        AndroidPlatformTheme(Color.Transparent, false),
        mIosPlatformTheme
    )

    /**
     * Matches Transparent_White except that the Android flag is true.
     */
    class Transparent_Black(
        mIosPlatformTheme: IosPlatformTheme = IosPlatformTheme(
            statusBarColor = Color.White,
            navBarColor = Color.White
        )
    ) : FoodTheme(
        AndroidPlatformTheme(Color.Transparent, true),
        mIosPlatformTheme
    )

    data object Main : FoodTheme(
        AndroidPlatformTheme(color_background, true), IosPlatformTheme(
            statusBarColor = Color.White,
            navBarColor = gray_5
        )
    )

    /**
     * Home and CorrectType share a transparent Android background and differ only in the iOS
     * status bar color.
     */
    data object Home : FoodTheme(
        AndroidPlatformTheme(Color.Transparent, true), IosPlatformTheme(
            statusBarColor = gray_20,
            navBarColor = Color.White
        )
    )

    data object CorrectType : FoodTheme(
        AndroidPlatformTheme(Color.Transparent, true), IosPlatformTheme(
            statusBarColor = color_000000_a80,
            navBarColor = Color.White
        )
    )
    data object SearchTheme : FoodTheme(
        AndroidPlatformTheme(color_background, true), IosPlatformTheme(
            statusBarColor = gray_5,
            navBarColor = gray_5
        )
    )

    /**
     * Holds the same values as Dark but is a separate object, so equality checks can still tell
     * the two apart.
     */
    data object PhotoView : FoodTheme(AndroidPlatformTheme(Color.Black, false))

}
