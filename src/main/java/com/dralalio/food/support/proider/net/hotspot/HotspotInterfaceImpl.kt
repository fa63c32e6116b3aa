/*
 * Implements the hotspot calls by posting to the hotNewsApi endpoints through a Ktor HttpClient
 * and reading a BaseResponse envelope. List and detail turn an unsuccessful envelope into a
 * FoodException that carries a FoodApiException with the server's code and message. They route
 * every caught error through handleException into Result.failure. The latest-hotspot call maps
 * both unsuccessful envelopes and errors to null.
 */
package com.dralalio.food.support.proider.net.hotspot

import com.dralalio.food.support.proider.bean.FoodBeanNet
import com.dralalio.food.support.proider.bean.FoodBeanRequestBody
import com.dralalio.food.support.proider.net.BaseResponse
import com.dralalio.food.support.proider.net.exceptions.FoodApiException
import com.dralalio.food.support.proider.net.exceptions.FoodException
import com.dralalio.food.support.proider.net.exceptions.handleException
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse

class HotspotInterfaceImpl(
    private val client: HttpClient
) : HotspotInterface {

    override suspend fun requestHotspotList(page: Int): Result<FoodBeanNet.HotspotBeanNet> {
        try {
            val response: HttpResponse = client.post("ingredients-tool/hotNewsApi/v1/pageQuery") {

                // Page numbers are sent as text, so page 2 goes out as pageIndex "2".
                setBody(
                    FoodBeanRequestBody.FoodRequestBody(
                        pageIndex = page.toString()
                    )
                )
            }
            val baseResponse: BaseResponse<FoodBeanNet.HotspotBeanNet> = response.body()
            if (!baseResponse.isSuccessful()) {
                // A missing errCode or errMessage becomes an empty string, and the outer message
                // resolves to errMessage through FoodException's message getter.
                throw FoodException("requestHotspotList 请求失败", FoodApiException(baseResponse.errCode ?: "", baseResponse.errMessage ?: ""))
            }
            // A successful envelope with null data throws here and is caught below, so it becomes
            // a failure result.
            return Result.success(baseResponse.data!!)
        } catch (e: Throwable) {
            e.printStackTrace()
            // Every thrown error but coroutine cancellation becomes a Result.failure wrapped by
            // handleException.
            return Result.failure(e.handleException())
        }
    }

    override suspend fun requestHotspotDetail(id: String): Result<FoodBeanNet.HotspotDetailBean> {

        try {
            val response: HttpResponse = client.post("ingredients-tool/hotNewsApi/v1/details") {

                setBody(
                    FoodBeanRequestBody.FoodRequestBody(
                        newsId = id
                    )
                )
            }
            val baseResponse: BaseResponse<FoodBeanNet.HotspotDetailBean> = response.body()
            if (!baseResponse.isSuccessful()) {
                throw FoodException("requestHotspotDetail 请求失败", FoodApiException(baseResponse.errCode ?: "", baseResponse.errMessage ?: ""))
            }
            return Result.success(baseResponse.data!!)
        } catch (e: Throwable) {
            e.printStackTrace()
            return Result.failure(e.handleException())
        }
    }

    override suspend fun requestHotTop(): FoodBeanNet.HotspotTopBean? {

        try {
            val response: HttpResponse = client.post("ingredients-tool/hotNewsApi/v1/latest")
            val baseResponse: BaseResponse<FoodBeanNet.HotspotTopBean> = response.body()
            if (!baseResponse.isSuccessful()) {
                // An unsuccessful envelope and a caught error both give null, so callers cannot
                // tell them apart.
                return null
            }
            return baseResponse.data
        } catch (e: Throwable) {
            e.printStackTrace()
            // The result is discarded. The call matters because it rethrows CancellationException,
            // so cancellation reaches the caller instead of becoming null.
            e.handleException()
            return null
        }
    }
}
