/*
 * Robolectric UI tests that drive the camera flows from Home: a scanned barcode, an album picture,
 * an ingredient-list photo and a denied camera permission. Each frame is a PNG drawn from a ZXing
 * matrix and pointed to by the food.camera.frame system property before the camera screen reads
 * it. openCamera launches MainActivity, waits for Home and then turns off the Compose clock's
 * auto-advance. From then on every wait goes through step and until, which move the clock by hand.
 * Releases on the StandIn server are emptied for each test and put back afterwards.
 */
package com.dralalio.food

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dralalio.food.support.ModelManager
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.oned.EAN13Writer
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemProperties
import standin.StandIn
import java.awt.image.BufferedImage
import java.io.File
import java.nio.ByteBuffer
import javax.imageio.ImageIO

/** Barcode by camera or album picture, the ingredient-list photo and its result, and the camera permission, from Home. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraTest {
    /**
     * One StandIn server for the test instance; the tests read and change its releases.
     */
    private val server = StandIn.use()
    /**
     * Keeps the releases as found, so restore can put them back after agreed has emptied them.
     */
    private val releases = server.releases

    @get:Rule
    val rule = createEmptyComposeRule()

    @Before
    fun agreed() {
        // Saves the agreement before launch, so MainActivity can reach Home without the agreement
        // step.
        runBlocking { ModelManager.cache().saveProtocolAgree(true) }
        // With no releases, openCamera's wait for no text containing 版本号 can be met.
        server.releases = emptyList()
        // Native graphics set up their JNI class cache on first use; done here on the main thread, not in an image loader's.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4))
    }

    @After
    fun restore() {
        server.releases = releases
    }

    @Test
    fun aScannedBarcodeOpensTheProduct() {
        // The EAN-13 frame holds these digits, so the product screen is expected to show both its
        // name and the code.
        openCamera(barcode("6901000000011"))
        shows("绿茶饮料")
        shows("6901000000011")
    }

    @Test
    fun anAlbumPictureWithABarcodeOpensTheProductAndOneWithoutFails() {
        // Starts on a blank frame so the live camera finds nothing, and the album picks decide the
        // outcome.
        val scenario = openCamera(picture(null))
        shows("请扫描食品条形码")
        pick(scenario, barcode("6901000000011"))
        shows("绿茶饮料")
        // Back from the product returns to the camera, ready for the second pick.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        shows("请扫描食品条形码")
        pick(scenario, picture(null))
        shows("扫码识别失败")
    }

    @Test
    fun anIngredientListPhotoIsGradedAndABlankOneOffersARetake() {
        // The QR code carries the comma-separated ingredient text, three items, which the result
        // later shows as 3 ingredients joined with 、.
        val scenario = openCamera(qr("水,白砂糖,柠檬酸"))
        rule.onNodeWithText("拍照查成分").performClick()
        shows("请拍摄清楚配料表")
        click(bottomButtons()[1])
        shows("解析出 3 种成分", 30_000)
        shows("水、白砂糖、柠檬酸")
        // Picks the first clickable without text whose top is more than 50 px down; the next wait
        // expects it to open the full-screen photo.
        click(rule.onAllNodes(hasClickAction()).fetchSemanticsNodes().first { it.boundsInRoot.top > 50 && it.config.getOrNull(SemanticsProperties.Text) == null })
        until("full-screen photo") { rule.onAllNodesWithContentDescription("view image").fetchSemanticsNodes().isNotEmpty() }

        // Two backs, each followed by 1 s of clock, leave the full-screen photo and the result for
        // the camera.
        repeat(2) { scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }; step(1000) }
        // The next shutter sees a blank frame, which should give the empty result with its retake
        // button.
        ShadowSystemProperties.override("food.camera.frame", picture(null).path)
        shows("请拍摄清楚配料表")
        click(bottomButtons()[1])
        shows("无结果", 30_000)
        rule.onNodeWithText("重新拍照").performClick()
        step(1000)
        // The retake is done once the empty-result text has left the tree.
        until("camera") { rule.onAllNodesWithText("无结果").fetchSemanticsNodes().isEmpty() }
        shows("请拍摄清楚配料表")
    }

    @Test
    fun aDeniedPermissionShowsTheNoticeThatLeavesTheCamera() {
        val scenario = openCamera(picture(null), granted = false)
        rule.onNodeWithText("立即开启").performClick()
        // onActivity runs the block on the main thread before it returns, so the captured flag is
        // set by the time until reads it.
        until("permission asked") { var asked = false; scenario.onActivity { asked = shadowOf(it).lastRequestedPermission != null }; asked }
        scenario.onActivity {
            val request = shadowOf(it).lastRequestedPermission
            // Answers the same request code and permissions with DENIED, as the system would after
            // the user refuses.
            it.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        }
        shows("应用程序权限不足")
        rule.onNodeWithText("我知道了").performClick()
        shows("输入查询食品、成分")
    }

    private fun openCamera(frame: File, granted: Boolean = true): ActivityScenario<MainActivity> {
        // Only the granted case gets CAMERA, so the denied test starts without it.
        if (granted) shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        ShadowSystemProperties.override("food.camera.frame", frame.path)
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        // Auto-advance is still on here; this waits for Home's 拍一拍 button and for the absence of
        // any text containing 版本号.
        rule.waitUntil(15_000) {
            rule.onAllNodesWithText("拍一拍").fetchSemanticsNodes().isNotEmpty() &&
                rule.onAllNodesWithText("版本号", substring = true).fetchSemanticsNodes().isEmpty()
        }
        // The scan line animates for ever: from here on the test moves the clock.
        rule.mainClock.autoAdvance = false
        rule.onNodeWithText("拍一拍").performClick()
        // The granted case opens the camera prompt; the denied case opens the permission request
        // screen.
        shows(if (granted) "请扫描食品条形码" else "权限请求")
        return scenario
    }

    private fun pick(scenario: ActivityScenario<MainActivity>, picture: File) {
        // The album button is the leftmost bottom button; one step lets the click start the
        // picker.
        click(bottomButtons().first())
        step()
        scenario.onActivity {
            // nextStartedActivityForResult gives the picker intent the click started;
            // receiveResult replies RESULT_OK with a file Uri for the picture.
            val request = shadowOf(it).nextStartedActivityForResult
            shadowOf(it).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        }
    }

    /** The camera's album, shutter (photo mode) and torch buttons, left to right. */
    private fun bottomButtons(): List<SemanticsNode> {
        // Root height, in pixels, splits the screen. With an 800 px root, only nodes whose top is
        // below 400 count as bottom buttons.
        val height = rule.onRoot().fetchSemanticsNode().size.height
        return rule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.config.getOrNull(SemanticsProperties.Text) == null && it.boundsInRoot.top > height / 2 }
            .sortedBy { it.boundsInRoot.left }
    }

    /**
     * Matches by semantics id, so an icon without text that was fetched earlier can still be
     * clicked.
     */
    private fun click(node: SemanticsNode) = rule.onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id }).performClick()

    /**
     * Because auto-advance is off, time only passes here: the clock moves by ms, default 500, then
     * the test waits for idle.
     */
    private fun step(ms: Long = 500) {
        rule.mainClock.advanceTimeBy(ms)
        rule.waitForIdle()
    }

    /**
     * Polls the condition against a wall-clock deadline and fails with "$what not reached". Each
     * round adds 100 ms of Compose time and 20 ms of real sleep, so background threads such as
     * image decoding or server replies can finish.
     */
    private fun until(what: String, timeout: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeout
        while (!condition()) {
            assertTrue("$what not reached", System.currentTimeMillis() < end)
            step(100)
            Thread.sleep(20)
        }
    }

    /**
     * Substring match, so a label such as 解析出 3 种成分 is found inside longer text.
     */
    private fun shows(text: String, timeout: Long = 15_000) =
        until(text, timeout) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Draws a 400×400 white RGB image, black where the matrix bit is set; a null matrix gives an
     * all-white frame with no code.
     */
    private fun picture(code: BitMatrix?): File {
        val image = BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB)
        // code?.get returns null for a null matrix, and comparing with true turns that into white.
        for (x in 0 until 400) for (y in 0 until 400) image.setRGB(x, y, if (code?.get(x, y) == true) 0 else 0xFFFFFF)
        // Temp PNG, deleted when the JVM exits.
        return File.createTempFile("frame", ".png").also { it.deleteOnExit(); ImageIO.write(image, "png", it) }
    }

    /**
     * Encodes the digits as EAN-13 across the full 400×400 frame.
     */
    private fun barcode(digits: String) = picture(EAN13Writer().encode(digits, BarcodeFormat.EAN_13, 400, 400))

    /**
     * The UTF-8 hint lets the Chinese ingredient text round-trip through the QR code.
     */
    private fun qr(text: String) =
        picture(QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400, mapOf(EncodeHintType.CHARACTER_SET to "UTF-8")))
}
