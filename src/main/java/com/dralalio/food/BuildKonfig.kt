/*
 * Holds build metadata as fixed string constants; AndroidPlatform reads versionName and
 * versionCode from it for device info.
 */
package com.dralalio.food

object BuildKonfig {
    val time : String = "2025-01-06 15:47:34"
    val packageName : String = "com.dralalio.food"
    val versionName : String = "1.4.02"
    val versionCode : String = "1402"
    val name : String = "不同渠道下的默认值"
    val submit_id : String = "852a299"
    val create_parameter : String = "null_android"
}
