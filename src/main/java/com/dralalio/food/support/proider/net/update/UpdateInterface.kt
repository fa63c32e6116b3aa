package com.dralalio.food.support.proider.net.update

import com.dralalio.food.support.proider.bean.AppUpdateBean

import io.ktor.client.HttpClient

interface UpdateInterface {
    /**
     * Success may carry null, so callers should check the value too.
     */
    suspend fun requestAppUpdate(): Result<AppUpdateBean?>
    suspend fun downFile(data: AppUpdateBean?)
    fun getHttpClient(): HttpClient

}
