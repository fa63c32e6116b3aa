// Stand-in for the app's server (food-api hosts, paths under ingredients-tool/) and for Aliyun OSS
// (STS keys, PutObject, and the uploaded objects). It answers from food-data.json beside this file,
// computing each answer from the request; images and downloads it names are served by itself.
package standin

import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO

class StandInServer(dataFile: File = File("stubs/server/standin/food-data.json")) {
    val data: JsonObject = Json.parseToJsonElement(dataFile.readText()).jsonObject
    private val ingredients = data["ingredients"]!!.jsonArray.map { it.jsonObject }
    private val products = data["products"]!!.jsonArray.map { it.jsonObject }
    private val news = data["news"]!!.jsonArray.map { it.jsonObject }

    /** Releases that checkUpdate offers; a test may change them. */
    var releases: List<JsonObject> = data["releases"]!!.jsonArray.map { it.jsonObject }

    /** Uploaded OSS objects by key, and the correction reports received. */
    val objects = ConcurrentHashMap<String, ByteArray>()
    val reports = mutableListOf<JsonObject>()

    /** The headers and body of the last API request, as the app sent them. */
    @Volatile
    var lastRequest: Pair<Map<String, String>, String> = emptyMap<String, String>() to ""

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    fun start(): StandInServer {
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                e.printStackTrace()
                send(exchange, 500, "text/plain", (e.message ?: "error").toByteArray())
            }
        }
        server.start()
        return this
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimStart('/')
        val body = exchange.requestBody.readBytes()
        when {
            // Any PUT is stored with no check of signature, STS token or bucket, all of which real
            // OSS verifies before it stores an object.
            exchange.requestMethod == "PUT" -> {
                objects[path.substringAfter('/')] = body
                objects[path] = body
                exchange.responseHeaders.add("ETag", "\"${md5(body)}\"")
                exchange.responseHeaders.add("x-oss-request-id", UUID.randomUUID().toString())
                send(exchange, 200, "text/plain", ByteArray(0))
            }
            path.startsWith("img/") -> send(exchange, 200, "image/png", placeholder(path))
            // Objects come back as image/jpeg whatever was uploaded, where real OSS answers with
            // the Content-Type given at upload.
            path.startsWith("oss/") -> objects[path.removePrefix("oss/")]?.let { send(exchange, 200, "image/jpeg", it) }
                ?: send(exchange, 404, "text/plain", ByteArray(0))
            path.startsWith("download/") -> releases.firstOrNull { path == "download/${it.str("file")}" }
                ?.let { send(exchange, 200, "application/vnd.android.package-archive", apk(it)) }
                ?: send(exchange, 404, "text/plain", ByteArray(0))
            path.startsWith("ingredients-tool/") -> {
                lastRequest = exchange.requestHeaders.mapValues { it.value.first() }.mapKeys { it.key.lowercase() } to body.decodeToString()
                val request = if (body.isEmpty()) JsonObject(emptyMap()) else Json.parseToJsonElement(body.decodeToString()).jsonObject
                val answer = api(path.removePrefix("ingredients-tool/"), request)
                send(exchange, 200, "application/json", answer.toString().toByteArray())
            }
            else -> send(exchange, 404, "text/plain", ByteArray(0))
        }
    }

    private fun api(path: String, request: JsonObject): JsonObject = when (path) {
        "otaApi/checkUpdate" -> ok(checkUpdate(request.str("packName"), request.str("versionCode").toIntOrNull() ?: 0))
        "hotNewsApi/v1/latest" -> ok(news.maxBy { it.str("createTime") }.let { newsItem(it, null) })
        "hotNewsApi/v1/pageQuery" -> ok(newsPage(request.str("pageIndex").toIntOrNull() ?: 1))
        "hotNewsApi/v1/details" -> news.firstOrNull { it.str("id") == request.str("newsId") }
            ?.let { ok(newsDetail(it)) } ?: fail("404", "资讯不存在")
        "goodsApi/v1/searchHot" -> ok(JsonArray(products.filter { it.flag("hot") }.map { productItem(it) }))
        "ingredientApi/v1/searchHot" -> ok(JsonArray(ingredients.filter { it.flag("hot") }.map { JsonPrimitive(it.str("name")) }))
        "goodsApi/v1/searchKeyword" -> ok(names(products, request.str("search")))
        "ingredientApi/v1/searchKeyword" -> ok(names(ingredients, request.str("search")))
        "goodsApi/v1/search" -> ok(page(products.filter { it.str("name").contains(request.str("search")) }
            .map { productItem(it) }, request.str("pageIndex")))
        "ingredientApi/v1/search" -> ok(page(ingredients.filter { it.str("name").contains(request.str("search")) }
            .map { ingredientItem(it) }, request.str("pageIndex")))
        "goodsApi/v1/details" -> products.firstOrNull {
            (request.str("goodsId").isNotEmpty() && it.str("id") == request.str("goodsId")) ||
                (request.str("barCode").isNotEmpty() && it.str("barCode") == request.str("barCode"))
        }?.let { ok(productDetail(it)) } ?: fail("404", "商品不存在")
        "ingredientApi/v1/details" -> ingredients.firstOrNull { it.str("id") == request.str("ingredientId") }
            ?.let { ok(ingredientDetail(it)) } ?: fail("404", "成分不存在")
        "goodsApi/v1/issue" -> if (request.str("barCode").isEmpty()) {
            fail("400", "参数错误")
        } else {
            synchronized(reports) { reports += request }
            ok(JsonPrimitive("report-${reports.size}"))
        }
        "ossApi/sts" -> ok(buildJsonObject {
            put("regionId", "oss-stand-in")
            put("accessKeyId", "STS.${UUID.randomUUID()}")
            put("accessKeySecret", UUID.randomUUID().toString())
            put("securityToken", UUID.randomUUID().toString())
            put("bucket", "food")
            put("uploadPath", "uploads")
        })
        "ingredientApi/v1/analysisImage" -> ok(analysis(request.str("imageUrl")))
        else -> fail("404", "unknown api $path")
    }

    private fun checkUpdate(packName: String, versionCode: Int): JsonObject {
        val release = releases.filter { it.str("packName") == packName && it.int("versionCode") > versionCode }
            .maxByOrNull { it.int("versionCode") } ?: return JsonObject(emptyMap())
        val url = baseUrl + "download/" + release.str("file")
        return buildJsonObject {
            listOf("id", "packName", "name", "versionName", "describe").forEach { put(it, release.str(it)) }
            put("versionCode", release.int("versionCode"))
            put("icon", baseUrl + "img/icon.png")
            put("md5v", md5(apk(release)))
            put("contentLength", apk(release).size)
            put("downUrl", release["downUrl"]?.jsonPrimitive?.content ?: url)
            put("reUrl", release["reUrl"]?.jsonPrimitive?.content ?: url)
            put("reUrl2", url)
        }
    }

    /**
     * Downloads are a repeating byte pattern as long as the release's size, not an installable
     * package: a size of 300 gives bytes 0 to 250, then 0 to 48. checkUpdate takes md5v and
     * contentLength from these same bytes, so they match what is served.
     */
    private fun apk(release: JsonObject) = ByteArray(release.int("size")) { (it % 251).toByte() }

    private fun newsItem(item: JsonObject, index: Int?) = buildJsonObject {
        listOf("id", "title", "content", "tag", "subtitle", "createTime").forEach { put(it, item.str(it)) }
        put("updateTime", item.str("createTime"))
        put("imageUrl", image("news_${item.str("id")}"))
        if (index != null) put("index", index.toString())
    }

    private fun newsPage(pageIndex: Int): JsonObject {
        val size = 3
        val sorted = news.sortedByDescending { it.str("createTime") }
        val records = sorted.drop((pageIndex - 1) * size).take(size)
        return buildJsonObject {
            put("total", sorted.size)
            put("size", size)
            put("current", pageIndex)
            put("records", JsonArray(records.mapIndexed { i, it -> newsItem(it, (pageIndex - 1) * size + i) }))
            put("empty", records.isEmpty())
            put("pages", (sorted.size + size - 1) / size)
            put("notEmpty", records.isNotEmpty())
        }
    }

    private fun newsDetail(item: JsonObject) = JsonObject(newsItem(item, null) + buildJsonObject {
        put("contentSource", item.str("contentSource"))
        put("ingredientGoodsList", JsonArray(item["ingredients"]!!.jsonArray.mapNotNull { id ->
            ingredients.firstOrNull { it.str("id") == id.jsonPrimitive.content }
        }.map { ingredient ->
            buildJsonObject {
                listOf("id", "name", "grade", "gradeDescribe").forEach { put(it, ingredient.str(it)) }
                put("goodsInfoList", JsonArray(productsWith(ingredient.str("name")).map {
                    buildJsonObject {
                        put("goodsId", it.str("id"))
                        put("name", it.str("name"))
                        put("imageUrl", image("product_${it.str("id")}"))
                    }
                }))
            }
        }))
    })

    private fun names(items: List<JsonObject>, text: String) =
        JsonArray(items.map { it.str("name") }.filter { text.isNotEmpty() && it.contains(text) }.map { JsonPrimitive(it) })

    private fun page(records: List<JsonObject>, pageIndex: String): JsonObject {
        val size = 2
        val current = pageIndex.toIntOrNull() ?: 1
        return buildJsonObject {
            put("total", records.size)
            put("size", size)
            put("current", current)
            put("pages", (records.size + size - 1) / size)
            put("records", JsonArray(records.drop((current - 1) * size).take(size)))
        }
    }

    private fun productItem(product: JsonObject) = buildJsonObject {
        listOf("id", "name", "standards", "grade", "gradeDescribe").forEach { put(it, product.str(it)) }
        put("imageUrl", image("product_${product.str("id")}"))
        put("gradeImageUrl", image("grade_${product.str("grade")}"))
        put("attribute", productIngredients(product).joinToString("、") { it.str("name") })
    }

    private fun ingredientItem(ingredient: JsonObject) = buildJsonObject {
        listOf("id", "name", "grade", "gradeDescribe", "attribute").forEach { put(it, ingredient.str(it)) }
        put("imageUrl", image("ingredient_${ingredient.str("id")}"))
        put("gradeImageUrl", image("grade_${ingredient.str("grade")}"))
    }

    private fun ingredientRow(ingredient: JsonObject) = buildJsonObject {
        listOf("id", "name", "attribute", "grade", "gradeDescribe").forEach { put(it, ingredient.str(it)) }
        put("gradeImageUrl", image("grade_${ingredient.str("grade")}"))
    }

    private fun productIngredients(product: JsonObject) = product["ingredients"]!!.jsonArray.mapNotNull { name ->
        ingredients.firstOrNull { it.str("name") == name.jsonPrimitive.content }
    }

    private fun productsWith(name: String) =
        products.filter { product -> product["ingredients"]!!.jsonArray.any { it.jsonPrimitive.content == name } }

    private fun sensitive(list: List<JsonObject>) = JsonArray(list.filter { it.flag("sensitive") }
        .groupBy { it.str("attribute") }
        .map { (attribute, items) ->
            buildJsonObject {
                put("attribute", attribute)
                put("ingredients", items.joinToString("、") { it.str("name") })
            }
        })

    private fun productDetail(product: JsonObject): JsonObject {
        val list = productIngredients(product)
        val names = list.map { it.str("name") }.toSet()
        return buildJsonObject {
            listOf("id", "barCode", "name", "standards", "grade", "gradeDescribe", "nutritionUnit").forEach { put(it, product.str(it)) }
            put("imageUrl", image("product_${product.str("id")}"))
            put("gradeImageUrl", image("grade_${product.str("grade")}"))
            put("gradeLargeImageUrl", image("grade_large_${product.str("grade")}"))
            if (list.isNotEmpty()) {
                put("energy", buildJsonObject { listOf("kcal", "kj", "stepCount").forEach { put(it, product.str(it)) } })
                put("mainIngredients", list.joinToString("、") { it.str("name") })
                put("ingredientList", JsonArray(list.map { ingredientRow(it) }))
                put("nutritionList", JsonArray(product["nutrition"]!!.jsonArray.map { row ->
                    val (element, content, nrv) = row.jsonArray.map { it.jsonPrimitive.content }
                    buildJsonObject { put("element", element); put("content", content); put("nrv", nrv) }
                }))
                put("sensitiveIngredientList", sensitive(list))
                news.firstOrNull { item -> item["ingredients"]!!.jsonArray.any { id -> list.any { it.str("id") == id.jsonPrimitive.content } } }
                    ?.let { put("hotNews", newsItem(it, null)) }
            }
            put("similarProducts", JsonArray(products.filter { other ->
                other != product && other["ingredients"]!!.jsonArray.any { it.jsonPrimitive.content in names }
            }.map { productItem(it) }))
        }
    }

    private fun ingredientDetail(ingredient: JsonObject) = buildJsonObject {
        listOf("id", "name", "attribute", "grade", "describe").forEach { put(it, ingredient.str(it)) }
        put("gradeImageUrl", image("grade_${ingredient.str("grade")}"))
        put("gradeLargeImageUrl", image("grade_large_${ingredient.str("grade")}"))
        put("literatureList", ingredient["literatureList"]!!)
        put("similarProducts", JsonArray(productsWith(ingredient.str("name")).map { productItem(it) }))
    }

    /** Reads the ingredient list from a QR code in the uploaded picture and grades it from the data. */
    private fun analysis(key: String): JsonObject {
        val text = objects[key.trimStart('/')]?.let { decode(it) } ?: return JsonObject(emptyMap())
        val list = text.split(',', '，', '、').map { it.trim() }.filter { it.isNotEmpty() }
            .map { name -> ingredients.firstOrNull { it.str("name") == name } ?: buildJsonObject { put("name", name) } }
        val worst = list.map { it.str("grade") }.filter { it.isNotEmpty() }.maxOrNull() ?: ""
        return buildJsonObject {
            put("imageUrl", baseUrl + "oss/" + key.trimStart('/'))
            put("gradeImageUrl", image("grade_$worst"))
            put("gradeLargeImageUrl", image("grade_large_$worst"))
            put("ingredientTotal", list.size.toString())
            put("ingredientList", JsonArray(list.map { ingredientRow(it) }))
            put("mainIngredients", list.joinToString("、") { it.str("name") })
            put("sensitiveIngredient", sensitive(list))
        }
    }

    private fun decode(bytes: ByteArray): String? = try {
        val image = ImageIO.read(ByteArrayInputStream(bytes))
        val pixels = image.getRGB(0, 0, image.width, image.height, null, 0, image.width)
        val bitmap = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(image.width, image.height, pixels)))
        MultiFormatReader().decode(bitmap, mapOf(DecodeHintType.CHARACTER_SET to "UTF-8", DecodeHintType.TRY_HARDER to true)).text
    } catch (e: Exception) {
        null
    }

    private fun image(name: String) = baseUrl + "img/" + name + ".png"

    /** A small solid picture; its colour follows the name, so grades and kinds tell apart. */
    private fun placeholder(path: String): ByteArray {
        val color = when (path.substringAfterLast('_').substringBefore('.')) {
            "A" -> 0x2E9E4F
            "B" -> 0x8BC34A
            "C" -> 0xFF9800
            "D" -> 0xE53935
            else -> 0x607D8B + (path.hashCode() and 0x3F3F3F)
        }
        val image = BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB)
        image.setRGB(0, 0, 48, 48, IntArray(48 * 48) { color }, 0, 48)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun ok(value: JsonElement) = buildJsonObject {
        put("success", true)
        put("errCode", "0")
        put("errMessage", JsonNull)
        put("data", value)
    }

    private fun fail(code: String, message: String) = buildJsonObject {
        put("success", false)
        put("errCode", code)
        put("errMessage", message)
        put("data", JsonNull)
    }

    private fun send(exchange: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun md5(bytes: ByteArray) = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

    private fun JsonObject.str(key: String) = (this[key] as? JsonPrimitive)?.content ?: ""
    private fun JsonObject.int(key: String) = (this[key] as? JsonPrimitive)?.int ?: 0
    private fun JsonObject.flag(key: String) = (this[key] as? JsonPrimitive)?.boolean ?: false
}
