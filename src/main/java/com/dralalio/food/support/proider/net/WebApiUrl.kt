/*
 * Lists the backend environments as singleton objects, each pairing a fallback base URL, a display
 * name and its service-mode code.
 */
package com.dralalio.food.support.proider.net

import com.dralalio.food.utils.SystemPropertyUtils

sealed class WebApiUrl(
    private val defaultUrl: String,
    val name: String,
    @ServiceModel val model: Int//约束
) {
    /**
     * Evaluated on every access: a non-empty food.server system property overrides the default, so
     * while it is set all three environments return the same URL.
     */
    val url: String get() = SystemPropertyUtils.getString("food.server").takeUnless { it.isNullOrEmpty() } ?: defaultUrl

    data object WebApiFormal : WebApiUrl(
        "https://food-api.example",
        "正式服",
        ServiceModel.KEY_SERVICE_FORMAL
    )
    data object WebApiTest: WebApiUrl(
        "http://food-api-test.example/",
        "测试环境",
        ServiceModel.KEY_SERVICE_TEST
    )
    data object WebApiPreRelease : WebApiUrl(
        "https://food-api.example",
        "预发布环境",
        ServiceModel.KEY_SERVICE_PRELOAD
    )
}
