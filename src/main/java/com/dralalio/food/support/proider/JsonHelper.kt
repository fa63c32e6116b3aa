/*
 * Shared Json configuration that ignores unknown keys, accepts lenient syntax, writes defaults and
 * leaves null properties out of encoded output.
 */
package com.dralalio.food.support.proider

import kotlinx.serialization.json.Json

object JsonHelper {

    val baseJsonConf: Json = Json {
        prettyPrint = true
        isLenient = true
        encodeDefaults = true
        ignoreUnknownKeys = true
        explicitNulls = false
    }

}
