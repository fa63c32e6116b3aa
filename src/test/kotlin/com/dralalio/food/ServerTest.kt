/*
 * Drives the app's HTTP service classes, reached through ModelManager.http(), against the server
 * object that StandIn.use() returns, and checks the decoded results: search pages, hot news pages
 * and details, product and ingredient details, and the update offer. Before each test, ready waits
 * until the search service can be built without throwing. The update test rewrites server.releases
 * and puts the old list back in finally, so later tests see the original offer. The photo test
 * goes through PhotographViewModel instead: it feeds the model a JPEG holding a QR code of
 * ingredient names and polls pageState until the model settles.
 */
package com.dralalio.food

import com.dralalio.food.support.ModelManager
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal.ProductBean
import com.dralalio.food.support.proider.net.exceptions.FoodApiException
import com.dralalio.food.support.proider.JsonHelper
import com.dralalio.food.ui.photograph.PhotographViewModel
import com.dralalio.food.ui.state.PageState
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandIn
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/** The app's service classes against the stand-in server, as ModelManager joins them. */
@RunWith(RobolectricTestRunner::class)
class ServerTest {
    /**
     * Kept as a field so the update test can read and replace its releases list. JUnit 4 builds a
     * new instance for each test, so this runs once per test.
     */
    private val server = StandIn.use()

    /**
     * Runs before each test. waitUntil idles the main looper until ModelManager.http().search()
     * stops throwing, so no test calls a service before it can be built.
     */
    @Before
    fun ready() = waitUntil { runCatching { ModelManager.http().search() }.isSuccess }

    @Test
    fun searchIsComputedFromTheText() = runBlocking {
        val search = ModelManager.http().search()
        val tea = search.requestSearchProductResult("茶", "1").getOrThrow()
        // Page 1 of 茶 expects two titles and page 2 expects the third, so the matches are split
        // across pages by the page string passed in.
        val page2 = search.requestSearchProductResult("茶", "2").getOrThrow()
        val biscuits = search.requestSearchProductResult("饼干", "1").getOrThrow()
        assertEquals(listOf("绿茶饮料", "柠檬茶饮料"), tea.list?.map { it.title })
        assertEquals(listOf("奶茶饮料"), page2.list?.map { it.title })
        assertEquals(listOf("原味苏打饼干"), biscuits.list?.map { it.title })
        assertEquals(listOf("白砂糖", "焦糖色"), search.requestSearchComponentHotKey("糖").getOrThrow())
    }

    @Test
    fun hotNewsPagesAndDetails() = runBlocking {
        val hotspot = ModelManager.http().hotspot()
        val first = hotspot.requestHotspotList(1).getOrThrow()
        val second = hotspot.requestHotspotList(2).getOrThrow()
        // The expected order n2, n1, n3 is not sorted by id, so this checks the order the service
        // passes on.
        assertEquals(listOf("n2", "n1", "n3"), first.records.map { it.id })
        assertEquals(listOf("n4", "n5"), second.records.map { it.id })
        // requestHotTop returns a nullable item rather than a Result, hence ?.id. It is expected
        // to equal the first item of page 1.
        assertEquals("n2", hotspot.requestHotTop()?.id)
        val detail = hotspot.requestHotspotDetail("n2").getOrThrow()
        assertEquals(listOf("阿斯巴甜", "安赛蜜"), detail.ingredientGoodsList?.map { it.name })
        // An unknown id comes back as a failed Result, not as a thrown exception.
        assertTrue(hotspot.requestHotspotDetail("n9").isFailure)
    }

    @Test
    fun productByIdOrBarcodeAndAnUnknownOne() = runBlocking {
        val oss = ModelManager.http().oss()
        val byId = oss.requestProductDetail(id = "p1").getOrThrow()
        val byCode = oss.requestProductDetail(code = "6901000000042").getOrThrow()
        assertEquals("绿茶饮料", byId.header()?.title)
        assertEquals("原味苏打饼干", byCode.header()?.title)
        // Round-trips the decoded bean through JsonHelper.baseJsonConf, checking that the row
        // types in productList and the shareList survive encoding and decoding.
        val again = JsonHelper.baseJsonConf.decodeFromString<ProductBean>(JsonHelper.baseJsonConf.encodeToString(byId))
        assertEquals(byId.productList?.map { it.type }, again.productList?.map { it.type })
        assertEquals(byId.shareList, again.shareList)
        val unknown = oss.requestProductDetail(id = "p99")
        // Walks the failure's cause chain to the first FoodApiException, since the Result's
        // exception may wrap it, and expects its code to be "404". first() throws if no
        // FoodApiException is on the chain.
        assertEquals("404", generateSequence(unknown.exceptionOrNull()) { it.cause }.filterIsInstance<FoodApiException>().first().code)
    }

    @Test
    fun ingredientDetailListsProductsThatHoldIt() = runBlocking {
        val sugar = ModelManager.http().oss().requestComponentDetail("i2").getOrThrow()
        val water = ModelManager.http().oss().requestComponentDetail("i1").getOrThrow()
        // Checks only that two ids give different results, not what either result holds.
        assertNotEquals(sugar, water)
        assertTrue(ModelManager.http().oss().requestComponentDetail("i99").isFailure)
    }

    @Test
    fun updateIsOfferedOnlyWhenNewer() = runBlocking {
        val offer = ModelManager.http().update().requestAppUpdate().getOrThrow()
        assertTrue(offer.hasUpdate())
        assertEquals(1500, offer.versionCode)
        val releases = server.releases
        // Adding a pair to a JsonObject's map replaces any existing value for that key, so every
        // release now carries versionCode 1000. The same request must then report no update, where
        // 1500 did.
        server.releases = releases.map { kotlinx.serialization.json.JsonObject(it + ("versionCode" to kotlinx.serialization.json.JsonPrimitive(1000))) }
        try {
            assertFalse(ModelManager.http().update().requestAppUpdate().getOrThrow().hasUpdate())
        } finally {
            // Restores the original releases even if the assertion fails, so later tests still see
            // the 1500 offer.
            server.releases = releases
        }
    }

    @Test
    fun anIngredientListPhotoIsUploadedAndGraded() {
        val model = PhotographViewModel()
        // Uploads a photo whose QR code encodes the comma-separated names. The model does its work
        // off the main thread while waitUntil idles the looper, hence the 30-second limit.
        model.requestOssContentBean(qrPicture("水,白砂糖,柠檬酸"))
        waitUntil(30_000) { model.pageState.value is PageState.Success || model.pageState.value is PageState.Error }
        val rows = model.ingredientGroupBean.value!!.productList!!
        // Gathers every component title across each row's levelList and compares only the set, so
        // order and grouping do not matter.
        val names = rows.flatMap { row -> row.componentInterpretBean?.levelList.orEmpty().flatMap { it.componentList.orEmpty() } }.map { it.title }
        assertEquals(setOf("水", "白砂糖", "柠檬酸"), names.toSet())

        val blank = PhotographViewModel()
        // A plain white JPEG with no code must end in Empty, not Error.
        blank.requestOssContentBean(qrPicture(null))
        waitUntil(30_000) { blank.pageState.value is PageState.Empty || blank.pageState.value is PageState.Error }
        assertTrue(blank.pageState.value is PageState.Empty)
    }

    /**
     * First non-null headerBean among the product rows, or null if no row has one.
     */
    private fun ProductBean.header() = productList?.firstNotNullOfOrNull { it.headerBean }

    private fun qrPicture(text: String?): ByteArray {
        val image = BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB)
        // A new TYPE_INT_RGB image starts all black. Filling it with -1 (0xFFFFFFFF) makes every
        // pixel white before the dark modules are drawn.
        image.setRGB(0, 0, 300, 300, IntArray(300 * 300) { -1 }, 0, 300)
        if (text != null) {
            // The UTF-8 hint lets the Chinese text be encoded. Each set module is then painted
            // black (0) over the white ground.
            val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300, mapOf(EncodeHintType.CHARACTER_SET to "UTF-8"))
            for (x in 0 until 300) for (y in 0 until 300) if (matrix[x, y]) image.setRGB(x, y, 0)
        }
        // Encodes the image as JPEG bytes, the form requestOssContentBean takes.
        return ByteArrayOutputStream().also { ImageIO.write(image, "jpg", it) }.toByteArray()
    }
}
