/*
 * Builds the app's Material 3 theme. FoodAppTheme picks the light or dark color scheme from its
 * SystemTheme argument and applies it with the shared typography. It then re-provides LocalDensity
 * around the content. Both schemes use color_background as primary and take secondary and tertiary
 * from the 80 set (dark) or the 40 set (light); roles left unset keep the library defaults.
 */
package com.dralalio.food.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.sp
import com.dralalio.food.utils.SystemTheme

val DarkColorScheme = darkColorScheme(
    primary = color_background,
    secondary = PurpleGrey80,
    tertiary = Pink80
)

val LightColorScheme = lightColorScheme(
    primary = color_background,
    secondary = PurpleGrey40,
    tertiary = Pink40
)
@Composable
fun FoodAppTheme(
    /**
     * 主题
     */
    theme:SystemTheme = SystemTheme.Light,
    /**
     * 是否应该 深色主题
     */
    darkTheme: Boolean = isSystemInDarkTheme(),
    /**
     * 要展示的Composable内容
     */
    content: @Composable () -> Unit
) {
    //定义好的颜色主题方案
    val colorScheme = when (theme) {
        SystemTheme.Light -> {
            LightColorScheme
        }
        SystemTheme.Dark -> {
            DarkColorScheme
        }
    }

    // Density and fontScale are read from the enclosing LocalDensity and wrapped unchanged into a
    // new Density below. Content therefore sees the same values: density 2.75 with fontScale 1.0
    // stays 2.75 and 1.0.
    val currentDensity = LocalDensity.current.density
    val currentFontScale = LocalDensity.current.fontScale
    // Runs on every recomposition of the theme and writes to standard output.
    println("density======>$currentDensity ,fontScale=====>$currentFontScale")
    MaterialTheme(
        // 颜色方案
        colorScheme = colorScheme,
        // 字体方案
        typography = typography
    ) {
        CompositionLocalProvider(
            LocalDensity provides Density(
                density = currentDensity ,
                fontScale = currentFontScale
            ),
            content = content
        )
    }
}


/**
 * Only bodyMedium is set here: default font family, normal weight, 16sp. Every other text style
 * keeps the Typography constructor defaults.
 */
val typography = Typography(
    bodyMedium = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp
    )
)

/**
 * 屏幕配置
 */
val LocalScreenConfiguration: ProvidableCompositionLocal<ScreenConfiguration> = compositionLocalOf { error("Unused") }
