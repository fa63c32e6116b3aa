/*
 * Implements the combined interface by delegating each detail interface to its own implementation,
 * each built on the same HttpClient. The OssContentBean fetch is the only call implemented
 * directly here.
 */
package com.dralalio.food.support.proider.net.oss

import com.dralalio.food.support.proider.bean.OssContentBean
import com.dralalio.food.support.proider.net.BaseResponse
import com.dralalio.food.support.proider.net.exceptions.FoodApiException
import com.dralalio.food.support.proider.net.exceptions.FoodException

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get

class IOssInterfaceImpl(private val client: HttpClient) : IOssInterface,
    ProductDetailsInterface by ProductDetailsInterfaceImpl(client),
    DetailsInterface by ResultDetailsInterfaceImpl(client),
    ComponentDetailsInterface by ComponentDetailsInterfaceImpl(client) {

    override suspend fun requestOssContentBean(): Result<OssContentBean> {
        // Unlike the ingredient detail call, failures here are returned as caught, without
        // printing or handleException. Missing data on a successful reply becomes a
        // NullPointerException inside the failure.
        return runCatching {
            val response = client.get("ingredients-tool/ossApi/sts").body<BaseResponse<OssContentBean>>()

            if (!response.isSuccessful()) throw FoodException("requestOssContentBean 请求失败", FoodApiException(response.errCode ?: "", response.errMessage ?: ""))

            response.data!!
        }
    }
}
