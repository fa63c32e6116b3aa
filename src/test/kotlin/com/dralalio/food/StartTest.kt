/*
 * Launches MainActivity through ActivityScenario and drives its Compose screens with an empty
 * compose rule whose main clock is advanced by hand. start saves the agreement flag and closes any
 * update sheet or download progress before launching. until then steps the Compose clock and the
 * main looper together until a condition holds or 15 seconds of real time pass. Tests read the
 * screen by visible text, tap Home's unlabelled icons by their bounds, and reach FoodViewModel
 * through ViewModelProvider. server.releases is copied when the instance is built and written
 * back, along with the Light theme, after each test, so tests that empty or rewrite the releases
 * do not leak into the next.
 */
package com.dralalio.food

import android.Manifest
import android.content.Intent
import android.os.Looper
import androidx.core.content.FileProvider
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.dralalio.food.support.ModelManager
import com.dralalio.food.theme.color_background
import com.dralalio.food.support.proider.update.AppDownState
import com.dralalio.food.support.proider.update.closeAppUpdate
import com.dralalio.food.support.proider.update.closeDownProgress
import com.dralalio.food.ui.FoodViewModel
import com.dralalio.food.ui.photograph.PhotographModel
import com.dralalio.food.utils.SystemTheme
import com.umeng.commonsdk.UMConfigure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandIn
import java.io.File
import java.time.Duration

/** Welcome and consent, Home's entries, Settings and the app update, from MainActivity with the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val server = StandIn.use()
    /**
     * Snapshot of the releases as this instance found them, used by restore and by the tests that
     * offer the update again.
     */
    private val releases = server.releases

    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun restore() {
        server.releases = releases
        runBlocking { ModelManager.cache().saveSystemTheme(SystemTheme.Light) }
    }

    private fun start(agreed: Boolean): ActivityScenario<MainActivity> {
        // Saved before launch, so the activity starts with this agreement state.
        runBlocking { ModelManager.cache().saveProtocolAgree(agreed) }
        closeAppUpdate()
        closeDownProgress()
        // With auto-advance off, the Compose clock moves only in until's steps, so animations and
        // delays advance in step with the looper.
        rule.mainClock.autoAdvance = false
        return ActivityScenario.launch(MainActivity::class.java)
    }

    /**
     * True if at least one node in the merged tree shows exactly this text.
     */
    private fun shows(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            // Fails the test once 15 seconds of wall time pass with the condition still false.
            assertTrue("condition not met", System.currentTimeMillis() < end)
            rule.mainClock.advanceTimeBy(100)
            // Advances the Compose clock and the Robolectric main looper by 100 ms each step, then
            // sleeps 20 ms of real time so background threads can make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun ActivityScenario<MainActivity>.foodViewModel(): FoodViewModel {
        lateinit var model: FoodViewModel
        // onActivity runs the block on the main thread and returns only after it finishes, so
        // model is set by the time it is returned.
        onActivity { model = ViewModelProvider(it)[FoodViewModel::class.java] }
        return model
    }

    /** Taps Home's icon (an image without text) whose bounds match. */
    private fun tapIcon(where: (Rect) -> Boolean) {
        // Picks the first clickable node with no Text, between 1 and 100 px wide, whose root
        // bounds satisfy where. first() throws if no node matches.
        val node = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes().first {
            SemanticsProperties.Text !in it.config && it.size.width in 1..100 && where(it.boundsInRoot)
        }
        // Targets the node by its semantics id, since an unlabelled icon has no text to match on.
        rule.onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id }).performClick()
    }

    private fun ActivityScenario<MainActivity>.finishing(): Boolean {
        var finishing = false
        onActivity { finishing = it.isFinishing }
        return finishing
    }

    /**
     * Goes through onBackPressedDispatcher, so Compose back handlers see the event before the
     * activity does.
     */
    private fun back(scenario: ActivityScenario<MainActivity>) = scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

    @Test
    fun firstStartShowsTheSheetAgreeGoesHomeAndALaterStartSkipsIt() {
        // Clears the init flag first, so the assertion after agreeing shows that agreeing itself
        // started UMConfigure.
        UMConfigure.isInit = false
        start(agreed = false).use {
            until { shows("同意并继续") }
            assertTrue(shows("版本号: ${BuildKonfig.versionName}"))
            rule.onNodeWithText("同意并继续").performClick()
            until { shows("输入查询食品、成分") }
            assertTrue(runBlocking { ModelManager.cache().getProtocolAgree() })
            assertTrue(UMConfigure.getInitStatus())
            // This test leaves server.releases as it was, so the update sheet is expected to
            // follow the home screen.
            until { shows("发现新版本") }
        }
        start(agreed = true).use {
            until {
                // The assertion sits inside until, so the test fails as soon as the agreement
                // sheet appears at any point during the wait, not only at the end.
                assertFalse(shows("同意并继续"))
                shows("输入查询食品、成分")
            }
        }
    }

    @Test
    fun disagreeFinishesTheActivity() {
        val scenario = start(agreed = false)
        until { shows("不同意") }
        rule.onNodeWithText("不同意").performClick()
        // Tapping 不同意 must finish the activity and leave the saved agreement false.
        until { scenario.finishing() }
        assertFalse(runBlocking { ModelManager.cache().getProtocolAgree() })
    }

    @Test
    fun homeEntriesOpenTheirScreensAndBackOnHomeExits() {
        // With no releases, no update sheet covers Home during the taps. The Dark theme is saved
        // before launch and checked after the first tap.
        server.releases = emptyList()
        runBlocking { ModelManager.cache().saveSystemTheme(SystemTheme.Dark) }
        // Camera permission is granted so the 拍一拍 entry can open its scan screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val scenario = start(agreed = true)
        until { shows("输入查询食品、成分") && shows("人工甜味剂怎么看") }
        // Taps the small top-right icon (under 30 px wide), after which the news headline must
        // disappear.
        tapIcon { it.top < 100 && it.left > 200 && it.width < 30 }
        until { !shows("人工甜味剂怎么看") }
        assertEquals(SystemTheme.Dark, scenario.foodViewModel().currentTheme.value)
        // Each pair is a tap and the title its screen must show. The loop opens each screen,
        // records its status bar colour, goes back and waits for Home again.
        val entries = listOf<Pair<() -> Any, String>>(
            { rule.onNodeWithText("输入查询食品、成分").performClick() } to "热门推荐",
            { tapIcon { it.top > 300 && it.left < 100 } } to "历史记录",
            { tapIcon { it.top > 300 && it.left > 200 } } to "应用设置",
            { tapIcon { it.top < 100 && it.left > 200 } } to "使用帮助",
            { tapIcon { it.top < 100 && it.left < 100 } } to "热点风向标",
            { rule.onNodeWithText("拍一拍").performClick() } to "扫码查成分",
        )
        val bars = mutableMapOf<String, Int>()
        for ((tap, title) in entries) {
            tap()
            until { shows(title) && !shows("输入查询食品、成分") }
            // One more second on the clock so any status bar colour change has run before it is
            // read.
            rule.mainClock.advanceTimeBy(1000)
            scenario.onActivity { bars[title] = it.window.statusBarColor }
            back(scenario)
            until { shows("输入查询食品、成分") && !shows(title) }
        }
        // After leaving the scan screen, the view model keeps ScanCode as its photograph mode.
        assertEquals(PhotographModel.ScanCode, scenario.foodViewModel().photographModel.value)
        scenario.onActivity { bars["home"] = it.window.statusBarColor }
        // History must use color_background, the scan screen black, and Home a transparent status
        // bar.
        assertEquals(color_background.toArgb(), bars["历史记录"])
        assertEquals(Color.Black.toArgb(), bars["扫码查成分"])
        assertEquals(Color.Transparent.toArgb(), bars["home"])
        // Back on Home, with nothing above it, finishes the activity.
        back(scenario)
        until { scenario.finishing() }
    }

    @Test
    fun settingsShowCacheSizeAndVersionAndCheckAsksForTheUpdate() {
        // Releases are emptied so the update sheet cannot appear until the check button is tapped
        // after they are restored.
        server.releases = emptyList()
        start(agreed = true).use {
            until { shows("输入查询食品、成分") }
            tapIcon { it.top > 300 && it.left > 200 }
            until { shows("应用设置") }
            assertTrue(shows("Version ${BuildKonfig.versionName}"))
            // Matches any text such as "0 B", "12 KB" or "1.5 MB", so the check does not depend on
            // the actual cache size.
            val size = SemanticsMatcher("a cache size") { node ->
                node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { Regex("""[\d.]+ (B|KB|MB)""").matches(it.text) }
            }
            until { rule.onAllNodes(size).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("清理缓存").performClick()
            until { shows("缓存已清理") }
            // The releases are restored only now, so 发现新版本 must come from tapping 检查版本.
            server.releases = releases
            rule.onNodeWithText("检查版本").performClick()
            until { shows("发现新版本") }
        }
    }

    /** Starts, takes the offered update and returns the install intent, checking the progress and the file. */
    private fun downloadOffered(): Intent {
        val application = RuntimeEnvironment.getApplication()
        // Clears activities started earlier, so the next started activity seen is the install
        // intent.
        shadowOf(application).clearNextStartedActivities()
        start(agreed = true).use { scenario ->
            until { shows("立即更新") }
            val progress = mutableListOf<Float>()
            // Dispatchers.Unconfined needs no looper to be idled, so every AppDownloading value is
            // recorded as the flow emits it.
            val watch = CoroutineScope(Dispatchers.Unconfined)
            watch.launch { scenario.foodViewModel().downState.collect { if (it is AppDownState.AppDownloading) progress += it.value } }
            rule.onNodeWithText("立即更新").performClick()
            // The download ends when the app starts an activity, which is taken as the install
            // request.
            until { shadowOf(application).peekNextStartedActivity() != null }
            watch.cancel()
            // The last progress value seen must be exactly 1, and the saved file must be 65536
            // bytes long.
            assertEquals(1f, progress.last())
            val apk = File((scenario.foodViewModel().downState.value as AppDownState.AppDownSuccess).filePath)
            assertEquals(65536L, apk.length())
            val install = shadowOf(application).nextStartedActivity
            // The intent's data must be the FileProvider URI for the downloaded file under the
            // authority packageName plus ".utilcode.provider".
            assertEquals(FileProvider.getUriForFile(application, "${BuildKonfig.packageName}.utilcode.provider", apk), install.data)
            return install
        }
    }

    @Test
    fun anOfferedUpdateDownloadsAndAsksAndroidToInstallTheApk() {
        val install = downloadOffered()
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
    }

    @Test
    fun anOfferWhoseFirstUrlFailsDownloadsFromTheNext() {
        // Points every release's downUrl at download/missing.apk on the server. The download must
        // still finish and ask to install, going by the URL that comes next.
        server.releases = releases.map { JsonObject(it + ("downUrl" to JsonPrimitive(server.baseUrl + "download/missing.apk"))) }
        assertEquals(Intent.ACTION_VIEW, downloadOffered().action)
    }
}
