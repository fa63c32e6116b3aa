/*
 * Robolectric UI tests for a product correction report with a camera photo and for the share
 * overlays of a product, an ingredient and a photo result. Screens load images on IO threads and
 * then write them into Compose state. A global snapshot write observer counts those writes, and
 * imageLoads waits for the count to rise after an action, so each image lands before the test goes
 * on or ends. Reports and uploaded objects are checked on the StandIn server, and the app is
 * closed after each test.
 */
package com.dralalio.food

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemProperties
import standin.StandIn
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/** A product's correction report with a photo, and sharing a result as an image. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
class CorrectionShareTest {
    /**
     * The StandIn server whose reports and objects the tests assert on.
     */
    private val server = StandIn.use()

    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Set by openProduct or by launchApp in the photo test; closeApp needs it set, so every test
     * must launch the app.
     */
    private lateinit var app: ActivityScenario<MainActivity>

    /**
     * Images that screens load on IO threads into their state (the correction photo, the share layouts' QR code).
     * Each test lets them land before it ends: a state write after a test would leave Compose's global snapshot
     * apply pending for every later test in the JVM.
     */
    private val images = AtomicInteger()
    /**
     * Registered when the instance is built, one per test; it counts only writes of State objects
     * whose value is an ImageBitmap.
     */
    private val imageWrites = Snapshot.registerGlobalWriteObserver { if ((it as? State<*>)?.value is ImageBitmap) images.incrementAndGet() }

    @After
    fun closeApp() {
        // Disposes the observer before closing the app, so this test's counter stops listening.
        imageWrites.dispose()
        app.close()
    }

    /**
     * Records the count, runs the action and waits up to 20 s for at least one new image write. If
     * the count is 3, it needs 4 or more.
     */
    private fun imageLoads(action: () -> Unit) {
        val before = images.get()
        action()
        rule.waitUntil(20_000) { images.get() > before }
    }

    /**
     * Exact text unless substring is set; waits up to 10 s for any node.
     */
    private fun shown(text: String, substring: Boolean = false) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

    private fun gone(text: String) = rule.waitUntil(10_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty() }

    private fun tap(text: String) = rule.onNodeWithText(text).performClick()

    private fun openProduct(id: String) {
        // An empty code makes the product open by id only.
        app = launchApp(true, "commodity_details?id={id}&code={code}", "id" to id, "code" to "")
        shown("商品详情")
    }

    @Test
    fun aCorrectionWithTypeTextAndPhotoIsReportedOnceAndCloses() {
        val frame = File.createTempFile("frame", ".jpg")
        // A 40×30 JPEG at quality 90; its bytes are compared later with what the server stored.
        frame.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        ShadowSystemProperties.override("food.camera.frame", frame.path)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // Counts the reports before the action, so the final check sees exactly one new report.
        val before = server.reports.size
        openProduct("p1")
        shown("纠错")
        tap("纠错")
        shown("产品纠错")
        tap("提交反馈")
        // Submitting before a type is chosen must only show the prompt, not send.
        shown("请先选择纠错类型")
        tap("请选择")
        tap("其他")
        tap("确认")
        shown("其他")
        rule.onNode(hasSetTextAction()).performTextInput("配料表写错了")
        // The photo slot is the clickable that sits beside the 纠错图片 label.
        rule.onNode(hasClickAction() and hasAnySibling(hasText("纠错图片"))).performClick()
        shown("请拍摄清楚配料表")
        // The shutter's photo appears as an ImageBitmap write, so submit waits for it.
        imageLoads { rule.tapShutter() }
        tap("提交反馈")
        shown("反馈成功")
        gone("产品纠错")
        gone("反馈成功")
        rule.onNodeWithText("商品详情").assertExists()
        assertEquals(before + 1, server.reports.size)
        val report = server.reports.last()
        assertEquals("6901000000011", report["barCode"]?.jsonPrimitive?.content)
        assertEquals("其他", report["type"]?.jsonPrimitive?.content)
        assertEquals("配料表写错了", report["content"]?.jsonPrimitive?.content)
        // single() requires exactly one image key in the report.
        val key = report["imgUrlList"]!!.jsonArray.single().jsonPrimitive.content
        // The uploaded object under that key must match the JPEG byte for byte.
        assertArrayEquals(frame.readBytes(), server.objects[key])
    }

    private fun tapShareIcon() {
        // The share icon is taken as the rightmost clickable whose top is less than 60 px down, in
        // the toolbar row.
        val id = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes().filter { it.boundsInRoot.top < 60 }.maxBy { it.boundsInRoot.left }.id
        rule.onNode(SemanticsMatcher("node $id") { it.id == id }).performClick()
    }

    /** The share overlay, one merged node over the screen, holds the layout's text above its QR block. */
    private fun overlayShows(text: String) = rule.onNode(hasText("来自配料狗的成分分析结果") and hasText(text)).assertExists()

    @Test
    fun sharingAProductAndAnIngredientOpensTheirLayouts() {
        openProduct("p1")
        shown("解析出 4 种成分")
        imageLoads { tapShareIcon() }
        overlayShows("共 4 种成分")
        tap("取消")
        gone("来自配料狗的成分分析结果")
        rule.onNode(hasText("白砂糖") and hasClickAction()).performClick()
        shown("参考资料", true)
        imageLoads { tapShareIcon() }
        overlayShows("—— AI识别 或有错漏 ——")
        tap("取消")
        gone("来自配料狗的成分分析结果")
    }

    @Test
    fun sharingAPhotoResultOpensItsLayout() {
        val frame = File.createTempFile("frame", ".png")
        // A 300×300 QR code of the two-ingredient text, painted black on white into a Bitmap and
        // saved as PNG for the shutter.
        val matrix = QRCodeWriter().encode("水、白砂糖", BarcodeFormat.QR_CODE, 300, 300, mapOf(EncodeHintType.CHARACTER_SET to "UTF-8"))
        val bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
        for (x in 0 until 300) for (y in 0 until 300) bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        frame.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        ShadowSystemProperties.override("food.camera.frame", frame.path)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // Opens the photo screen directly with its model argument set to 拍照.
        app = launchApp(true, "router_photograph_screen/{model}", "model" to "拍照")
        shown("请拍摄清楚配料表")
        imageLoads { rule.tapShutter() }
        shown("解析出 2 种成分")
        imageLoads { tapShareIcon() }
        overlayShows("拍照成分解读")
        tap("取消")
        gone("来自配料狗的成分分析结果")
    }
}
