/*
 * Contract for checking for an app update, downloading its file, and exposing an HttpClient.
 */
package com.dralalio.food.support.proider.net.update

import com.dralalio.food.support.proider.bean.AppUpdateBean

import io.ktor.client.HttpClient

interface UpdateInterface {
    suspend fun requestAppUpdate(): Result<AppUpdateBean>
    suspend fun downFile(data: AppUpdateBean?)
    fun getHttpClient(): HttpClient

}
