/*
 * Lazily resolves a reflective handle to the platform property getter the first time it is needed.
 * Each public read then invokes that handle as a static call. Any lookup or invocation failure
 * prints its stack trace and is returned to the caller as null.
 */
package com.dralalio.food.utils

import java.lang.reflect.Method

// Reads system properties through the hidden android.os.SystemProperties API via reflection.
object SystemPropertyUtils {

    private val systemPropertiesClass: Class<*>? by lazy {
        try {
            Class.forName("android.os.SystemProperties")
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            null
        }
    }
    private val getStringMethod: Method? by lazy {
        try {
            // A null class short-circuits the ?. call, so this handle is also null and no
            // exception is thrown.
            systemPropertiesClass?.getMethod("get", String::class.java)
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
            null
        }
    }
    private val getIntMethod: Method? by lazy {
        try {
            // Resolves the same one-argument String getter as getStringMethod; the integer parsing
            // happens later, in getInt.
            systemPropertiesClass?.getMethod("get", String::class.java)
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
            null
        }
    }

    fun getString(key: String): String? {
        return try {
            getStringMethod?.let { get ->
                get.invoke(null, key) as? String
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getInt(key: String): Int? {
        return try {
            // Parses the returned text, so "42" gives 42 while "abc" gives null.
            getIntMethod?.let { get ->
                (get.invoke(null, key) as? String)?.toIntOrNull()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Falls back to an empty string when the property is unavailable, so callers never receive
     * null.
     */
    fun getSn(): String = getString("ro.boot.serialno").orEmpty()
}
