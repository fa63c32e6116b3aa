/*
 * Launches MainActivity with launchApp, either normally or at a NavHost route such as router_test,
 * and checks the agreement's browser page, the test menu, a back handler, the refresh list demo,
 * the page-state demo and the single-photo demo. Each test stores its scenario in app, which
 * closeApp closes after the test. Screens are read by their text through the compose rule, waiting
 * up to 5 seconds for text to appear or to disappear. The init block calls StandIn.use() as each
 * test instance is made, before any launch.
 */
package com.dralalio.food

import android.Manifest
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeUp
import androidx.test.core.app.ActivityScenario
import androidx.test.espresso.Espresso
import com.multiplatform.webview.jsbridge.WebViewJsBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemProperties
import standin.StandIn
import java.io.File

/** The in-app browser from Welcome, and the test menu and demo screens that the NavHost registers. */
@RunWith(RobolectricTestRunner::class)
class WebDemoTest {
    init {
        StandIn.use()
    }

    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Every test must assign this, since closeApp reads it after each test.
     */
    private lateinit var app: ActivityScenario<MainActivity>

    @After
    fun closeApp() = app.close()

    /**
     * With substring true, any node whose text contains the given text counts.
     */
    private fun shown(text: String, substring: Boolean = false) =
        rule.waitUntil(5_000) { rule.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

    private fun gone(text: String) = rule.waitUntil(5_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty() }

    private fun tap(text: String) = rule.onNodeWithText(text).performClick()

    /**
     * Depth-first search for the first view of the given type, checking this view before its
     * children. Returns null if none is found.
     */
    private fun <T : View> View.find(type: Class<T>): T? = if (type.isInstance(this)) type.cast(this)
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(type) } }

    @Test
    fun theAgreementLinkOpensTheBrowserPageAndBackReturns() {
        app = launchApp(agreed = false)
        shown("请先阅读并同意协议")
        // Searches the unmerged tree for clickable nodes whose parent's text contains 《使用协议》, and
        // clicks the first one, the link inside the agreement sentence.
        rule.onAllNodes(hasClickAction() and hasParent(hasText("《使用协议》", true)), true)[0]
            .performSemanticsAction(SemanticsActions.OnClick)
        shown("用户协议")
        lateinit var webView: WebView
        // The !! throws if no WebView is anywhere under the decor view.
        app.onActivity { webView = it.window.decorView.find(WebView::class.java)!! }
        assertEquals("http://www.app.example/agreement/use.html", shadowOf(webView).lastLoadedUrl)
        // Calls the Greet handler through the bridge registered as jsBridge, and expects it to
        // answer "test".
        assertEquals("test", (shadowOf(webView).getJavascriptInterface("jsBridge") as WebViewJsBridge).call("Greet", "{}"))
        Espresso.pressBack()
        gone("用户协议")
        shown("请先阅读并同意协议")
    }

    @Test
    fun eachTestMenuButtonReachesItsScreenOrShowsItsPopup() {
        app = launchApp(route = "router_test")
        shown("Toast")
        val button = rule.onNode(hasClickAction() and hasText("Home")).fetchSemanticsNode().boundsInRoot
        val label = rule.onNodeWithText("Home", useUnmergedTree = true).fetchSemanticsNode().boundsInRoot
        // The clickable Home button must be larger in both width and height than its own label,
        // found in the unmerged tree.
        assertTrue(button.width > label.width && button.height > label.height)
        // Each menu button must open a screen showing the given text, and back must return to the
        // menu.
        for ((button, screen) in listOf(
            "测试上拉下拉功能-实现方案1" to "UltraSwipeRefresh列表标题1",
            "测试上拉下拉功能-实现方案2" to "PullRefresh列表标题1",
            "页面状态" to "showLoading",
        )) {
            tap(button)
            shown(screen)
            Espresso.pressBack()
            shown("Toast")
        }
        tap("Toast")
        // After Toast, waits for any text of ten or more digits, matched by pattern since the
        // value differs on each run.
        rule.waitUntil(5_000) {
            rule.onAllNodes(SemanticsMatcher("a time") { n ->
                n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.matches(Regex("\\d{10,}")) }
            }).fetchSemanticsNodes().isNotEmpty()
        }
        tap("确认弹窗")
        shown("多少恨", true)
        tap("取消")
        gone("取消")
        tap("这是个弹窗")
        shown("知道了")
        tap("知道了")
        gone("知道了")
        // This button is expected to show the update-download notice, which back then dismisses.
        tap("测试跳转到app store")
        shown("新版本正在更新下载中，请耐心等待～")
        Espresso.pressBack()
        gone("新版本正在更新下载中，请耐心等待～")
        tap("Home")
        shown("输入查询食品、成分")
    }

    @Test
    fun theBackHandlerFollowsItsEnabledValue() {
        app = launchApp(route = "router_test")
        shown("Toast")
        // A Compose state, so changing it recomposes BackPressHandler with the new enabled value.
        val enabled = mutableStateOf(false)
        var backs = 0
        // Replaces the activity's content with only the handler under test.
        app.onActivity { it.setContent { BackPressHandler(enabled.value) { backs++ } } }
        rule.waitForIdle()
        enabled.value = true
        // Waiting for idle after each change lets recomposition apply the enabled value before
        // back is pressed.
        rule.waitForIdle()
        app.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        // Exactly one call: the handler counts once it is enabled.
        assertEquals(1, backs)
    }

    /**
     * Scrolls to the last index and checks that its title exists. Scrolling one index further must
     * throw IllegalArgumentException, so the list holds exactly count items.
     */
    private fun SemanticsNodeInteraction.assertRows(count: Int) {
        performScrollToIndex(count - 1)
        rule.onNodeWithText("UltraSwipeRefresh列表标题$count").assertExists()
        assertThrows(IllegalArgumentException::class.java) { performScrollToIndex(count) }
    }

    @Test
    fun theRefreshDemoRefreshesTo20RowsAndLoadsMoreTo40() {
        app = launchApp(route = "router_refresh_test")
        // The demo opens on its no-more-data footer before any refresh.
        shown("没有更多数据了")
        val list = rule.onNode(hasScrollToIndexAction())
        // Swiping down starts a refresh, and 2.5 seconds on the clock let it finish with 20 rows.
        list.performTouchInput { swipeDown() }
        rule.mainClock.advanceTimeBy(2_500)
        gone("没有更多数据了")
        list.assertRows(20)
        // Swiping up at the end shows the loading footer, and after 2.5 seconds the list holds 40
        // rows.
        list.performTouchInput { swipeUp() }
        shown("正在加载...")
        rule.mainClock.advanceTimeBy(2_500)
        gone("正在加载...")
        list.assertRows(40)
    }

    @Test
    fun thePageStateDemoSwitchesBetweenItsPages() {
        app = launchApp(route = "StateRouterScreen")
        for ((button, page) in listOf(
            "showLoading" to "加载中...",
            "showCustomPage" to "xxxxxxxxxxxxxx",
            "showError" to "加载错误",
            "showEmpty" to "无结果",
            "showNetworkError" to "哎呀，网络连接好像掉链子啦",
            "ShowExPageSearchResultEmpty" to "哎呀，什么也没有找到",
        )) {
            // performScrollTo first, so buttons further down the list are on screen before they
            // are clicked.
            rule.onNodeWithText(button).performScrollTo().performClick()
            shown(page)
        }
        // showSuccess must clear the last page that was shown.
        rule.onNodeWithText("showSuccess").performScrollTo().performClick()
        gone("哎呀，什么也没有找到")
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theSinglePhotoDemoShowsThePhotoTakenOnTheSinglePhotoScreen() {
        val frame = File.createTempFile("frame", ".jpg")
        frame.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The temporary JPEG's path is set as food.camera.frame before launch, together with the
        // camera permission.
        ShadowSystemProperties.override("food.camera.frame", frame.path)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        app = launchApp(route = "router_demo_photograph")
        tap("打开相机")
        shown("请拍摄清楚配料表")
        // tapShutter clicks the widest unlabelled button on the camera screen.
        rule.tapShutter()
        // Waits for a node with an empty content description, expected to be the photo shown back
        // on the demo screen.
        rule.waitUntil(5_000) { rule.onAllNodes(hasContentDescription("")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("打开相机").assertExists()
    }
}
