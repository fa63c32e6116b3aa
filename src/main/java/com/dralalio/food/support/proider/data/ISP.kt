/*
 * Key-value storage contract on Jetpack DataStore Preferences, with a factory for a DataStore
 * whose file path comes from a lambda and suspending getters with defaults and setters for Int,
 * String and Boolean.
 */
package com.dralalio.food.support.proider.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

interface ISP {
    fun getDataStore(producePath: () -> String): DataStore<Preferences>

    suspend fun getSp(key : String, defaultValue : Int) : Int

    suspend fun getSp(key : String, defaultValue : String) : String

    suspend fun getSp(key : String, defaultValue : Boolean) : Boolean

    suspend fun setSp(key : String, value : Int)

    suspend fun setSp(key : String, value : String)

    suspend fun setSp(key : String, value : Boolean)
}
