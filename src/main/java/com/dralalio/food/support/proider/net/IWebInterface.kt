/*
 * Contract for picking a backend service mode and resolving the base URL that belongs to the
 * current mode.
 */
package com.dralalio.food.support.proider.net

interface IWebInterface {
    suspend fun setServiceMode(@ServiceModel serviceMode: Int)
    fun exchangeHost()
    fun getServiceUrl(): WebApiUrl
    fun getDomain(): WebApiUrl
    fun getServiceMode(): Int
    fun isTestMode():Boolean
    fun switchServiceMode():Int
    suspend fun initWeb()
}
