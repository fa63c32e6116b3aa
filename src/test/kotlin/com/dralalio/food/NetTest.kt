/*
 * Robolectric tests for the app's HTTP client and connectivity flow. They check the request
 * headers and signature against the StandIn server's lastRequest, API error mapping, report
 * validation, and that a refused POST is not retried. A throwaway local HttpServer answers 400 for
 * the retry check. INetworkImpl's netState is driven through the shadow ConnectivityManager.
 */
package com.dralalio.food

import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import com.dralalio.food.dlcrypto.md5
import com.dralalio.food.support.ModelManager
import com.dralalio.food.support.proider.bean.FoodBeanRequestBody.FoodRequestBody
import com.dralalio.food.support.proider.net.INetworkImpl
import com.dralalio.food.support.proider.net.NetState
import com.dralalio.food.support.proider.net.exceptions.FoodApiException
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemProperties
import standin.StandIn
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

/** The HTTP client's headers and errors, and the connectivity flow, as the app joins them. */
@RunWith(RobolectricTestRunner::class)
class NetTest {
    private val server = StandIn.use()

    /**
     * Waits until ModelManager.http().search() can be called without throwing, before any test
     * uses the client.
     */
    @Before
    fun ready() = waitUntil { runCatching { ModelManager.http().search() }.isSuccess }

    @Test
    fun requestsCarryDeviceHeadersAndASignature() = runBlocking {
        ModelManager.http().search().requestSearchProductHotKey("茶").getOrThrow()
        // The server keeps the last request's headers and raw body as a pair.
        val (headers, body) = server.lastRequest
        assertEquals(ModelManager.deviceInfo().model, headers["model"])
        assertEquals(ModelManager.deviceInfo().vcode, headers["vcode"])
        assertEquals("茶", Json.parseToJsonElement(body).jsonObject["search"]?.jsonPrimitive?.content)
        val timestamp = headers.getValue("timestamp")
        val nonce = headers.getValue("nonce")
        // The signature is the MD5 of timestamp + body + nonce, in uppercase; with timestamp 1,
        // body {} and nonce n, the hashed text is 1{}n.
        assertEquals((timestamp + body + nonce).md5().uppercase(), headers["sign"])
    }

    @Test
    fun aServerErrorIsTheAppsApiExceptionAndARejectedReportFails() = runBlocking {
        val failure = ModelManager.http().hotspot().requestHotspotDetail("n9").exceptionOrNull()
        // Walks the cause chain from the failure to the first FoodApiException.
        val api = generateSequence(failure) { it.cause }.filterIsInstance<FoodApiException>().first()
        assertEquals("404", api.code)
        assertEquals("资讯不存在", api.message)
        // The outer failure carries the same message as the API error.
        assertEquals("资讯不存在", failure?.message)
        // An empty barCode and type give a failed Result, while a filled report succeeds.
        val rejected = ModelManager.http().oss().correct(FoodRequestBody(barCode = "", type = "", content = "x"))
        assertTrue(rejected.isFailure)
        assertTrue(ModelManager.http().oss().correct(FoodRequestBody(barCode = "6901000000011", type = "其他", content = "x")).isSuccess)
    }

    @Test
    fun aRefusedPostIsSentOnce() = runBlocking {
        val hits = AtomicInteger()
        // Port 0 takes a free port. Each hit is counted and answered with 400 and no body (length
        // -1).
        val refusing = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { hits.incrementAndGet(); it.sendResponseHeaders(400, -1); it.close() }
            start()
        }
        // Restored in finally, so a failure cannot leave the client on the refusing server.
        ShadowSystemProperties.override("food.server", "http://127.0.0.1:${refusing.address.port}/")
        try {
            assertTrue(ModelManager.http().oss().correct(FoodRequestBody(barCode = "6901000000011", type = "其他", content = "x")).isFailure)
        } finally {
            ShadowSystemProperties.override("food.server", server.baseUrl)
            refusing.stop(0)
        }
        // Exactly one hit: the rejected POST was not sent again.
        assertEquals(1, hits.get())
    }

    @Test
    fun netStateFollowsTheConnection() {
        val connectivity = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
        val network = INetworkImpl()
        val scope = MainScope()
        network.initNetworkViewModel(scope)
        // The shadow's default-network flag is what netState is expected to follow, first to
        // failure and then back to success.
        shadowOf(connectivity).setDefaultNetworkActive(false)
        waitUntil { network.netState.value == NetState.NetConnectFail }
        shadowOf(connectivity).setDefaultNetworkActive(true)
        waitUntil { network.netState.value == NetState.NetConnectSuccess }
        // Cancelling the scope stops the collection that initNetworkViewModel started on it.
        scope.cancel()
    }
}
