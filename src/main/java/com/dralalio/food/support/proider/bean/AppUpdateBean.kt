/*
 * Describes an app update record decoded with kotlinx.serialization; every field has a default, so
 * absent keys still decode.
 */
package com.dralalio.food.support.proider.bean

import kotlinx.serialization.Serializable

@Serializable
data class AppUpdateBean(
    val id: String? = "",
    val packName: String? = "",
    val name: String? = "",
    val icon: String? = "",
    val versionName: String? = "",
    val versionCode: Int = 0,
    val md5v: String? = "",
    var downUrl: String? = "",
    val describe: String? = "",
    val contentLength: Long = 0L,
    var reUrl: String? = "",
    var reUrl2: String? = "",
) {
    fun hasUpdate(): Boolean {
        // True only when versionCode is positive, id is non-empty and at least one of downUrl,
        // reUrl or reUrl2 is non-empty, so the default record gives false.
        return !(versionCode <= 0 || id.isNullOrEmpty() || (downUrl.isNullOrEmpty() && reUrl.isNullOrEmpty() && reUrl2.isNullOrEmpty()))
    }
}
