/*
 * Builds the one Ktor client shared by every network sub-interface and exposes those
 * sub-interfaces through accessors. init() must run first, because the client and all four
 * sub-interface fields are lateinit and are assigned only there. Each request gets device headers,
 * the service base URL and a JSON content type. It then passes two HttpSend interceptors: one adds
 * a timestamp, a nonce and an MD5 signature, and the other may resend a failed non-POST call once.
 * Installed plugins add retries, 60-second timeouts, JSON conversion and full logging to Log.
 */
package com.dralalio.food.support.proider.net

import com.dralalio.food.dlcrypto.md5
import com.dralalio.food.support.ModelManager
import com.dralalio.food.support.proider.JsonHelper
import com.dralalio.food.support.proider.log.Log
import com.dralalio.food.support.proider.net.hotspot.HotspotInterface
import com.dralalio.food.support.proider.net.hotspot.HotspotInterfaceImpl
import com.dralalio.food.support.proider.net.oss.IOssInterface
import com.dralalio.food.support.proider.net.oss.IOssInterfaceImpl
import com.dralalio.food.support.proider.net.search.SearchInterface
import com.dralalio.food.support.proider.net.search.SearchInterfaceImpl
import com.dralalio.food.support.proider.net.update.UpdateInterface
import com.dralalio.food.support.proider.net.update.UpdateInterfaceImpl
import com.dralalio.food.utils.random
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpSend
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.plugin
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.DEFAULT
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.header
import io.ktor.client.utils.EmptyContent
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.content.TextContent
import io.ktor.serialization.kotlinx.json.json
import kotlinx.datetime.Clock

class HttpManagerImpl : HttpInterface {
    private lateinit var mHttpClient: HttpClient
    private lateinit var mUpdateInterface: UpdateInterface
    private lateinit var mIOssInterface: IOssInterface
    private lateinit var mSearchInterface: SearchInterface
    private lateinit var mHotspotInterface: HotspotInterface

    override fun init() {
        mHttpClient = HttpClient {
            defaultRequest {
                header("sn", ModelManager.deviceInfo().sn)
                header("model", ModelManager.deviceInfo().model)
                header("romvername", ModelManager.deviceInfo().romvername)
                header("romvercode", ModelManager.deviceInfo().romvercode)
                header("vname", ModelManager.deviceInfo().vname)
                header("vcode", ModelManager.deviceInfo().vcode)
                header("androidVersion", ModelManager.deviceInfo().androidVersion)
                header("mac", ModelManager.deviceInfo().mac)
                // network is an optional function; when it is null, the header is sent as
                // "unknown".
                header("network", ModelManager.deviceInfo().network?.invoke() ?: "unknown")
                header("platform", ModelManager.deviceInfo().platform)
                // Relative paths used by the sub-interfaces resolve against this service URL.
                url(ModelManager.web().getServiceUrl().url)
                contentType(ContentType.Application.Json)
            }
            install(HttpRequestRetry) {
                // Up to three extra attempts, with a constant 2000 ms wait before each one.
                maxRetries = 3
                delayMillis { 2000 }
            }
            install(HttpTimeout) {
                // Both limits are 60 seconds; a slower socket read or whole request fails with a
                // timeout.
                socketTimeoutMillis = 60_000
                requestTimeoutMillis = 60_000
            }
            install(ContentNegotiation) {
                json(JsonHelper.baseJsonConf)
            }
            install(Logging) {
                logger = Logger.DEFAULT
                level = LogLevel.ALL
                logger = object : Logger {
                    override fun log(message: String) {
                        Log.i("food", message)
                    }
                }
            }
        }

        // Adds timestamp, nonce and signature headers to each request
        mHttpClient.plugin(HttpSend).intercept { request ->
            val timestamp = Clock.System.now().toEpochMilliseconds() / 1000
            // The timestamp is in whole seconds: for example, 5_000_123 ms gives 5000, so requests
            // made within the same second share a timestamp.
            request.header("timestamp", timestamp)
            // The nonce is the uppercase MD5 hex of the timestamp text joined to the imported
            // random value, and each signature below includes it.
            val nonce = (timestamp.toString() + random).md5().uppercase()
            request.header("nonce", nonce)

            when (request.method) {
                HttpMethod.Get -> {
                    // Each query key maps to its list of values; the map is only printed and
                    // tested for emptiness.
                    val params = request.url.parameters.entries().associate { entry -> entry.key to entry.value }
                    println("GET request parameters: $params")

                    // A GET is signed over timestamp plus nonce only when it has no query
                    // parameters.
                    if (params.isEmpty()) {
                        val signature = (timestamp.toString() + nonce).md5().uppercase()
                        request.header("sign", signature)
                    }
                }

                HttpMethod.Post -> {
                    when (val content = request.body) {
                        is TextContent -> {
                            // A missing Content-Type header is treated the same as JSON.
                            val contentType = request.headers[HttpHeaders.ContentType]
                            if (contentType == null || contentType.contains("application/json")) {
                                // The signature is the uppercase MD5 hex of timestamp, then body
                                // text, then nonce, joined with no separators, e.g. 5000 + {"a":1}
                                // + nonce.
                                val signature = (timestamp.toString() + content.bytes().decodeToString() + nonce).md5().uppercase()
                                request.header("sign", signature)
                            }
                        }

                        is EmptyContent -> {
                            println("POST empty content")
                            // A POST with no body is signed like a GET without parameters.
                            val signature = (timestamp.toString() + nonce).md5().uppercase()
                            request.header("sign", signature)
                        }

                        else -> {
                            println("Unsupported content type")
                        }
                    }
                }
            }
            // Other methods and body types go out with a timestamp and nonce but no sign header.
            execute(request)
        }

        // Sends the request once more if the first response status is not below 400, except a POST,
        // which is not repeated
        mHttpClient.plugin(HttpSend).intercept { request ->
            @Suppress("SpellCheckingInspection")
            val originalCall = execute(request)
            // A status of 100–399 returns the first call; for example, a 503 GET is executed once
            // more and that second result is returned whatever its status.
            if (originalCall.response.status.value in 100..399 || request.method == HttpMethod.Post) {
                originalCall
            } else {
                execute(request)
            }
        }

        // All four sub-interfaces share this one client, so the headers, signing, retry and
        // logging above apply to their requests.
        mUpdateInterface = UpdateInterfaceImpl(mHttpClient)
        mIOssInterface = IOssInterfaceImpl(mHttpClient)
        mSearchInterface = SearchInterfaceImpl(mHttpClient)
        mHotspotInterface = HotspotInterfaceImpl(mHttpClient)
    }

    /**
     * Calling this or the other accessors before init() throws, since the field is still
     * unassigned.
     */
    override fun oss(): IOssInterface {
        return mIOssInterface
    }

    override fun search(): SearchInterface {
        return mSearchInterface
    }

    override fun update(): UpdateInterface {
        return mUpdateInterface
    }

    override fun hotspot(): HotspotInterface {
        return mHotspotInterface
    }
}
