/*
 * Implements the settings cache on an ISP key-value store, giving each setting a fixed string key.
 * The service mode and protocol agreement reads catch exceptions and fall back to their defaults,
 * while the theme, camera and storage reads let store exceptions through.
 */
package com.dralalio.food.support.proider.data

import com.dralalio.food.support.proider.net.HttpInterface
import com.dralalio.food.support.proider.net.ServiceModel
import com.dralalio.food.utils.SystemTheme
import com.dralalio.food.utils.toSystemTheme

class IBusinessCacheImpl(val sp : ISP)
    : IBusinessCache {
    override suspend fun getServiceMode(): Int {
        return try{
            // getDebugServiceMode and saveServiceMode use this same "Web_Model" key, so both
            // getters read one stored value and differ only in the default returned when nothing
            // is saved.
            sp.getSp("Web_Model", HttpInterface.KEY_SERVICE_DEFAULT)
        }catch (e : Exception){
            HttpInterface.KEY_SERVICE_DEFAULT
        }
    }

    override suspend fun getDebugServiceMode(): Int {
        return try{
            sp.getSp("Web_Model", ServiceModel.KEY_SERVICE_TEST)
        }catch (e : Exception){
            ServiceModel.KEY_SERVICE_TEST
        }
    }

    override suspend fun saveServiceMode(mode: Int) {
        sp.setSp("Web_Model", mode)
    }

    override suspend fun getProtocolAgree(): Boolean {
        return try{
            sp.getSp("protocol_agree", false)
        }catch (e : Exception){
            false
        }
    }

    override suspend fun saveProtocolAgree(agree: Boolean) {
        sp.setSp("protocol_agree", agree)
    }

    override suspend fun getSystemTheme(): SystemTheme {
        // An unset theme reaches toSystemTheme as the empty default, and a saved one as the
        // describe text written by saveSystemTheme.
        return sp.getSp("getSystemTheme", "").toSystemTheme()
    }

    override suspend fun saveSystemTheme(systemTheme: SystemTheme) {
        sp.setSp("getSystemTheme", systemTheme.describe)
    }

    override suspend fun getCameraDesProtocolAgree(): Boolean {
        // The key string must match the one in setCameraDesProtocolAgree, or saved values are
        // never read back.
        return sp.getSp("getCameraDesProtocolAgree", false)
    }

    override suspend fun setCameraDesProtocolAgree(agree: Boolean) {
        sp.setSp("getCameraDesProtocolAgree", agree)
    }

    override suspend fun getStorageDesProtocolAgree(): Boolean {
        return sp.getSp("getStorageDesProtocolAgree", false)
    }

    override suspend fun setStorageDesProtocolAgree(agree: Boolean) {
        sp.setSp("getStorageDesProtocolAgree", agree)
    }

}
