/*
 * Stores and reads string, boolean and int values by key in a Preferences DataStore. Each write
 * runs one edit transaction. Each read takes the first snapshot from the data flow and returns the
 * caller's default when the key is absent. Any exception on either side is printed and swallowed,
 * so failed writes go unnoticed and failed reads return the default.
 */
package com.dralalio.food.support.proider.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.dralalio.food.dataStorePreferences
import kotlinx.coroutines.flow.first
import okio.Path.Companion.toPath

class SPImpl: ISP {
    /**
     * Created on the first getDataStore call and reused afterwards; only read or assigned while
     * holding lock.
     */
    private var dataStore: DataStore<Preferences>? = null
    private val lock = Any()

    /**
     * producePath is invoked only when no instance exists yet, so later calls with a different
     * path still get the first store.
     */
    override fun getDataStore(producePath: () -> String): DataStore<Preferences> {
        return synchronized(lock) {
            if (this.dataStore == null) {
                this.dataStore = PreferenceDataStoreFactory.createWithPath(produceFile = { producePath().toPath() })
            }

            this.dataStore!!
        }
    }

    /**
     * Every setSp and getSp goes through this accessor, not through getDataStore.
     */
    fun data(): DataStore<Preferences> = dataStorePreferences()


    override suspend fun setSp(key: String, value: String) {
        try {
            data().edit { pref ->
                pref[stringPreferencesKey(key)] = value
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    override suspend fun setSp(key: String, value: Boolean) {
        try {
            data().edit { pref ->
                pref[booleanPreferencesKey(key)] = value
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    override suspend fun setSp(key: String, value: Int) {
        try {
            data().edit { pref ->
                pref[intPreferencesKey(key)] = value
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    override suspend fun getSp(key: String, defaultValue: String): String {
        try {
            // first() suspends until one snapshot arrives, then stops collecting; for example, a
            // missing key with defaultValue "guest" returns "guest".
            return data().data.first()[stringPreferencesKey(key)]?: defaultValue
        }catch (e: Exception){
            e.printStackTrace()
            return defaultValue
        }
    }

    override suspend fun getSp(key: String, defaultValue: Boolean): Boolean {
        try {
            return data().data.first()[booleanPreferencesKey(key)]?: defaultValue
        }catch (e: Exception){
            e.printStackTrace()
            return defaultValue
        }
    }

    override suspend fun getSp(key: String, defaultValue: Int): Int {
        try {
            return data().data.first()[intPreferencesKey(key)]?: defaultValue
        }catch (e: Exception){
            e.printStackTrace()
            return defaultValue
        }
    }

}
