/*
 * Suspending contract for reading and saving app settings: service mode, protocol agreement,
 * system theme, and camera and storage agreement flags. Each getter has a matching save or set
 * call, except getDebugServiceMode.
 */
package com.dralalio.food.support.proider.data

import com.dralalio.food.utils.SystemTheme

interface IBusinessCache{
    suspend fun getServiceMode() : Int

    suspend fun getDebugServiceMode() : Int

    suspend fun saveServiceMode(mode : Int)

    suspend fun getProtocolAgree() : Boolean

    suspend fun saveProtocolAgree(agree : Boolean)

    suspend fun getSystemTheme(): SystemTheme

    suspend fun saveSystemTheme(systemTheme: SystemTheme)

    suspend fun getCameraDesProtocolAgree(): Boolean

    suspend fun setCameraDesProtocolAgree(agree: Boolean)

    suspend fun getStorageDesProtocolAgree(): Boolean

    suspend fun setStorageDesProtocolAgree(agree: Boolean)
}
