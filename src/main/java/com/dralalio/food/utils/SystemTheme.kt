/*
 * Models the two theme choices as objects, each carrying its display label.
 */
package com.dralalio.food.utils

sealed class SystemTheme(val describe: String) {
    data object Dark : SystemTheme("Dark")
    data object Light : SystemTheme("Light")
}
