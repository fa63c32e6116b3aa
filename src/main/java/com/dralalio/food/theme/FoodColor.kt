/*
 * Declares the app's shared Compose colors as top-level vals: Material 3 seed colors, hex-named
 * utility colors, brand and gray scales, and role colors for dividers, text, member levels,
 * sharing and the background. A role val that points at another val, such as divide, text_primary
 * or color_background, changes when that val changes. One written as its own literal, such as
 * text_red, does not.
 */
package com.dralalio.food.theme

import androidx.compose.ui.graphics.Color

//<editor-fold desc="material 3">
/**
 * material 3
 */
val Purple80 = Color(0xFFD0BCFF)
val PurpleGrey80 = Color(0xFFCCC2DC)
val Pink80 = Color(0xFFEFB8C8)

val Purple40 = Color(0xFF6650a4)
val PurpleGrey40 = Color(0xFF625b71)
val Pink40 = Color(0xFF7D5260)
val shimmer = Color(0xFFC3C3C3)
//</editor-fold>

//<editor-fold desc="⚙️Utils">
/**
 * color
 */
val color_000000_a05 = Color(0xFF000000).copy(alpha = 0.05f)
/**
 * Alpha comes from copy on opaque black: 0.02f here, 0.05f for color_000000_a05.
 */
val color_000000_a02 = Color(0xFF000000).copy(alpha = 0.02f)
val color_BFC4C8 = Color(0xFFBFC4C8)
val color_FFFFFF = Color(0xFFFFFFFF)
val color_1092EF = Color(0xFF1092EF)
val color_A4A9AC = Color(0xFFA4A9AC)
val color_EEF5FA = Color(0xFFEEF5FA)
val color_031D30 = Color(0xFF031D30)
val color_E8EFF4 = Color(0xFFE8EFF4)
val color_E2EAEF = Color(0xFFE2EAEF)
val color_6B7378 = Color(0xFF6B7378)
val color_3C4348 = Color(0xFF3C4348)
val color_8A8E91 = Color(0xFF8A8E91)
val color_6F7C85 = Color(0xFF6F7C85)
val color_414941 = Color(0xFF414941)
val color_EDF5EB = Color(0xFFEDF5EB)
val color_FBFFFA = Color(0xFFFBFFFA)
val color_E2EBDF = Color(0xFFE2EBDF)
val color_FF7B00 = Color(0xFFFF7B00)
val color_410002 = Color(0xFF410002)
val color_CC583D = Color(0xFFCC583D)
val color_EEFAF4 = Color(0xFFEEFAF4)
val color_2A330F = Color(0xFF2A330F)
val color_595D5F = Color(0xFF595D5F)
/**
 * Here alpha is the leading byte of the ARGB literal: 0x80 is 128/255, about 0.50 opacity. 0x4D on
 * the next line is 77/255, about 0.30.
 */
val color_000000_a80 = Color(0x80000000)
val color_000000_a30 = Color(0x4D000000)
//</editor-fold>
/**
 * 分割线
 * #EDF5EB
 */
val divide = color_EDF5EB

/**
 * 品牌色们
 */
val brand_1000 = Color(0xFF000000)
/**
 * Brand scale, darker as the number rises, from opaque black at 1000 to white at 0.
 */
val brand_900 = Color(0xFF00210D)
val brand_800 = Color(0xFF00391A)
val brand_700 = Color(0xFF005229)
val brand_600 = Color(0xFF006D38)
val brand_500 = Color(0xFF008948)
val brand_400 = Color(0xFF00A659)
val brand_300 = Color(0xFF15C46B)
val brand_200 = Color(0xFF45E184)
val brand_100 = Color(0xFFABF3BB)
val brand_50 = Color(0xFFC3FFCF)
val brand_10 = Color(0xFFF5FFF3)
val brand_0 = Color(0xFFFFFFFF)

/**
 * 灰阶
 */
val gray_1000 = Color(0xFF000000)
/**
 * Gray scale, darker as the number rises. gray_40, gray_80 and gray_700 repeat the values of
 * color_EDF5EB, color_E2EBDF and color_414941 as separate literals.
 */
val gray_900 = Color(0xFF161D17)
val gray_800 = Color(0xFF2B322B)
val gray_700 = Color(0xFF414941)
val gray_600 = Color(0xFF596058)
val gray_500 = Color(0xFF717971)
val gray_400 = Color(0xFF8B938A)
val gray_300 = Color(0xFFA5ADA4)
val gray_200 = Color(0xFFCBD4C9)
val gray_130 = Color(0xFFD4DED2)
val gray_100 = Color(0xFFDDE5DA)
val gray_80 = Color(0xFFE2EBDF)
val gray_60 = Color(0xFFE7F0E4)
val gray_50 = Color(0xFFEBF3E9)
val gray_40 = Color(0xFFEDF5EB)
val gray_20 = Color(0xFFF4FCF1)
val gray_10 = Color(0xFFF7FFF4)
val gray_5 = Color(0xFFFBFFFA)
val gray_0 = Color(0xFFFFFFFF)

/**
 * 文字颜色
 */
val text_primary = gray_900
/**
 * These point at the gray vals, so changing gray_600 or gray_400 recolors secondary or tertiary
 * text.
 */
val text_second = gray_600
val text_third = gray_400
val text_red = Color(0xFFCC583D)
/// 会员等级
val level_A = Color(0xFFABF3BB)
/**
 * Each level pairs a fill with an _on color for content drawn on it. level_A repeats brand_100
 * over brand_900.
 */
val level_A_on = Color(0xFF00210D)

val level_B = Color(0xFFA7EDFF)
val level_B_on = Color(0xFF001F25)

val level_C = Color(0xFFEBBB99)
val level_C_on = Color(0xFF211004)

val level_D = Color(0xFFFFDAD6)
val level_D_on = Color(0xFF410002)


/**
 * 分享背景
 * #CC000000
 */
val share_bg_color = Color(0xCC000000)


/**
 * 先设置background
 */
val color_background = gray_5
/**
 * These repeat the values of brand_50 and brand_10. share_bg_color above uses alpha 0xCC, 204/255,
 * about 0.80.
 */
val share_bg_start_color = Color(0xFFC3FFCF)
val share_bg_end_color = Color(0xFFF5FFF3)
