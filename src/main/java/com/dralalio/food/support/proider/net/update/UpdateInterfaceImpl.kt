/*
 * Checks the server for a newer app build by posting this device's package name, platform and
 * version code, and reports the outcome as a Result. The request goes through the HttpClient
 * passed to the constructor, while a second client built per instance is used only by
 * getHttpClient.
 */
package com.dralalio.food.support.proider.net.update

import com.dralalio.food.getPlatform
import com.dralalio.food.support.ModelManager
import com.dralalio.food.support.proider.JsonHelper
import com.dralalio.food.support.proider.bean.AppUpdateBean
import com.dralalio.food.support.proider.bean.FoodBeanRequestBody
import com.dralalio.food.support.proider.net.BaseResponse
import com.dralalio.food.support.proider.net.exceptions.FoodApiException
import com.dralalio.food.support.proider.net.exceptions.FoodException
import com.dralalio.food.support.proider.net.exceptions.handleException

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.serialization.kotlinx.json.json

class UpdateInterfaceImpl(
    private val client: HttpClient
) : UpdateInterface {

    /**
     * The base URL is read once, when this instance is constructed, so later changes to the
     * service URL do not reach this client.
     */
    private var mHttpClient: HttpClient = HttpClient {
        defaultRequest {
            url(ModelManager.web().getServiceUrl().url)
        }
        // Allows up to 3 retries with a fixed 2000 ms wait before each, so a failing call can make
        // four attempts.
        install(HttpRequestRetry) {
            maxRetries = 3
            delayMillis { 2000 }
        }
        install(HttpTimeout) {
            socketTimeoutMillis = 60_000
            requestTimeoutMillis = 60_000
        }
        install(ContentNegotiation) {
            json(JsonHelper.baseJsonConf)
        }
    }

    override suspend fun requestAppUpdate(): Result<AppUpdateBean> {
        try {
            val response: BaseResponse<AppUpdateBean> =
                client.post("ingredients-tool/otaApi/checkUpdate") {
                    setBody(
                        FoodBeanRequestBody.FoodRequestBody(
                            packName = getPlatform().deviceInfo().packageName,
                            platform = getPlatform().deviceInfo().platform,
                            versionCode = getPlatform().deviceInfo().vcode.toString()
                        )
                    )
                }.body()

            // An unsuccessful response becomes a FoodException carrying the server's error code
            // and message, with nulls replaced by empty strings, and the catch below turns it into
            // a failure.
            if (!response.isSuccessful()) {
                throw FoodException(
                    "requestAppUpdate 请求失败", FoodApiException(
                        response.errCode ?: "",
                        response.errMessage ?: ""
                    )
                )
            }
            // A success with no data still succeeds, yielding a default AppUpdateBean.
            return Result.success(
                response.data ?: AppUpdateBean()
            )

        } catch (e: Throwable) {
            // Every Throwable thrown above ends here, so the method returns a Result instead of
            // throwing.
            e.printStackTrace()
            return Result.failure(
                e.handleException()
            )
        }
    }

    override suspend fun downFile(data: AppUpdateBean?) {
    }

    override fun getHttpClient(): HttpClient {
        return this.mHttpClient
    }

}
