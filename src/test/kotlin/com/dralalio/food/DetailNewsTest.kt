/*
 * Robolectric tests for the product detail, ingredient detail, hot news pages and Home news
 * banner, plus the paging of HotspotViewModel. The app is relaunched through open, which closes
 * any earlier scenario and empties the server's releases first. Screen text is read by walking the
 * unmerged semantics tree, so whole strings can be checked across the screen. restore closes the
 * app and resets the releases and the food.server property, which failsThenRetryLoads points at a
 * failing path.
 */
package com.dralalio.food

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ActivityScenario
import com.dralalio.food.support.ModelManager
import com.dralalio.food.support.Routers
import com.dralalio.food.ui.hotspot.HotspotViewModel
import com.dralalio.food.ui.state.PagingState
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemProperties
import standin.StandIn

/** Product detail (job 5), ingredient detail (job 6), hot news (job 8) and the Home news banner, from MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class DetailNewsTest {
    /**
     * The StandIn server, whose releases, reports and lastRequest the tests use.
     */
    private val server = StandIn.use()
    /**
     * Original releases, put back by restore.
     */
    private val releases = server.releases

    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun restore() {
        app?.close()
        server.releases = releases
        // Resets the server URL even when a failing test left it at the down/ path.
        ShadowSystemProperties.override("food.server", server.baseUrl)
    }

    /**
     * Null until the first open; kept so the next open or restore can close it.
     */
    private var app: ActivityScenario<MainActivity>? = null

    /**
     * Closing first keeps only one MainActivity alive; a null route opens Home.
     */
    private fun open(route: String? = null, vararg args: Pair<String, String>) {
        app?.close()
        server.releases = emptyList()
        app = launchApp(true, route, *args)
    }

    /**
     * Texts of every node in the unmerged tree, from each root down.
     */
    private fun texts(): List<String> = rule.onAllNodes(isRoot(), true).fetchSemanticsNodes().flatMap { texts(it) }

    /**
     * Depth first: the node's own Text entries, then the texts of its children in order.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    /**
     * Waits until every given string appears as a whole text. On timeout, the error names the
     * missing strings and everything shown.
     */
    private fun shows(vararg text: String) = try {
        rule.waitUntil(10_000) { texts().containsAll(text.toList()) }
    } catch (e: Throwable) {
        throw AssertionError("${text.toList() - texts().toSet()} not shown in ${texts()}", e)
    }

    /**
     * Scrolls the first exact match into view when it sits in a scrollable; the scroll fails and
     * is ignored otherwise, and then the node is clicked.
     */
    private fun tap(text: String) = rule.onAllNodesWithText(text).onFirst().apply { runCatching { performScrollTo() } }.performClick()

    @Test
    fun productOpensByIdAndByBarcodeAndIsKeptInHistory() {
        // Empties history, so the set check below sees only what these two opens add.
        runBlocking { ModelManager.dao().history().deleteHistoryAll() }
        open(Routers.CommodityRouter.route, "id" to "p1", "code" to "")
        shows("绿茶饮料", "6901000000011", "解析出 4 种成分", "1种", "2种", "白砂糖", "主要配料", "水、绿茶、白砂糖、柠檬酸",
            "热量 120 千卡", "营养成分表", "碳水化合物", "6.0g", "同类高分产品", "柠檬茶饮料")
        // An empty id with a barcode opens the product found by code; history then holds p1 and
        // p4.
        open(Routers.CommodityRouter.route, "id" to "", "code" to "6901000000042")
        shows("原味苏打饼干", "小麦粉、植物油、食用盐", "热量 450 千卡", "蛋白质", "9.0g")
        val rows = runBlocking { ModelManager.dao().history().getHistoryAll() }
        assertEquals(setOf("p1", "p4"), rows.mapNotNull { it.itemId }.toSet())
    }

    @Test
    fun aProductWithoutDataTakesOneReport() {
        open(Routers.CommodityRouter.route, "id" to "p8", "code" to "")
        shows("未收录成分的商品", "暂无更多数据", "提交反馈")
        val before = server.reports.size
        tap("提交反馈")
        shows("反馈成功")
        // toString of the JSON string keeps its quotes, so they are trimmed before comparing.
        assertEquals("6901000000080", server.reports.drop(before).single()["barCode"].toString().trim('"'))
        rule.waitUntil(5_000) { "反馈成功" !in texts() }
        // After recreation, the sent state must hold: no second success message, only the
        // empty-data text.
        app!!.recreate()
        shows("暂无更多数据")
        assertFalse("反馈成功" in texts())
    }

    @Test
    fun anIngredientShowsItsGradeDescriptionAndProducts() {
        open(Routers.ComponentSuccessRouter.route, "id" to "i2")
        shows("白砂糖", "甜味剂", "精制蔗糖，过量摄入不利健康。", "GB 317 白砂糖\n\n中国居民膳食指南", "同类高分产品", "绿茶饮料", "奶茶饮料")
        assertTrue(runBlocking { ModelManager.dao().history().getHistoryAll() }.any { it.itemId == "i2" })
        tap("奶茶饮料")
        shows("商品详情", "主要配料", "水、全脂乳粉、白砂糖、绿茶、山梨酸钾")
    }

    @Test
    fun hotNewsPagesAndAnArticleOpensItsProduct() {
        open(Routers.HotspotRouter.route)
        shows("人工甜味剂怎么看")
        val list = rule.onNode(hasScrollAction())
        listOf("控糖从读懂配料表开始", "防腐剂并不可怕", "饼干里的钠", "牛奶怎么选").forEach {
            rule.waitUntil(10_000) { runCatching { list.performScrollToNode(hasText(it)) }.isSuccess }
        }
        list.performScrollToIndex(0)
        tap("人工甜味剂怎么看")
        shows("无糖饮料常用人工甜味剂，适量饮用即可。", "来源：营养科普", "阿斯巴甜", "安赛蜜", "无糖可乐")
        tap("无糖可乐")
        shows("商品详情", "6901000000035")
    }

    @Test
    fun aNextNewsPageIsAskedForOnceAtATime() {
        val news = HotspotViewModel()
        news.requestHotspot()
        // page reaches 1 once the first page has landed.
        waitUntil { news.hotspotBeanList.value?.page == 1 }
        news.requestHotspotNext()
        // The first call for the next page sets LOADING; the second call, made while loading, must
        // not add a second fetch.
        assertTrue(news.hotspotBeanList.value?.pageState is PagingState.LOADING)
        news.requestHotspotNext()
        waitUntil { news.hotspotBeanList.value?.page == 2 }
        // One extra page only: five items with no repeats, in this order.
        assertEquals(listOf("n2", "n1", "n3", "n4", "n5"), news.hotspotBeanList.value?.data?.map { it.id })
        news.viewModelScope.cancel()
    }

    @Test
    fun theHomeBannerShowsTheLatestNewsUntilClosed() {
        open()
        shows("人工甜味剂怎么看", "阿斯巴甜与安赛蜜")
        val title = rule.onNodeWithText("人工甜味剂怎么看", useUnmergedTree = true).fetchSemanticsNode()
        // Climbs from the title to the first ancestor that has no Text itself and at least three
        // text-free children, which is treated as the banner card.
        val card = generateSequence(title) { it.parent }.first { it.config.contains(SemanticsProperties.Text).not() &&
            it.children.count { c -> c.config.getOrNull(SemanticsProperties.Text) == null } >= 3 }
        // Close icon: among the card's children whose bottom is at or above the title's top, the
        // one reaching furthest right.
        val close = card.children.filter { it.boundsInRoot.bottom <= title.boundsInRoot.top }.maxBy { it.boundsInRoot.right }
        rule.onNode(SemanticsMatcher("close") { it.id == close.id }, true).performClick()
        rule.waitUntil(5_000) { "人工甜味剂怎么看" !in texts() }
        // Clears the last request, so the wait below sees only a request sent by the relaunched
        // Home.
        server.lastRequest = emptyMap<String, String>() to ""
        open()
        // Waits for Home and a request body containing packName before checking that the closed
        // banner stayed away.
        rule.waitUntil(10_000) { "输入查询食品、成分" in texts() && "packName" in server.lastRequest.second }
        assertFalse("人工甜味剂怎么看" in texts())
    }

    private fun failsThenRetryLoads(loaded: String, route: String, vararg args: Pair<String, String>) {
        // Requests to the down/ path are expected to fail, so the screen shows its retry control.
        ShadowSystemProperties.override("food.server", server.baseUrl + "down/")
        open(route, *args)
        rule.waitUntil(10_000) { texts().any { it == "重新加载" || it == "刷新" } }
        assertFalse(loaded in texts())
        ShadowSystemProperties.override("food.server", server.baseUrl)
        // Screens label retry as 重新加载 or 刷新; the test taps whichever one is shown.
        tap(if ("重新加载" in texts()) "重新加载" else "刷新")
        shows(loaded)
    }

    @Test
    fun aFailedRequestShowsTheErrorPageAndItsRetryLoads() {
        failsThenRetryLoads("水、绿茶、白砂糖、柠檬酸", Routers.CommodityRouter.route, "id" to "p1", "code" to "")
        failsThenRetryLoads("精制蔗糖，过量摄入不利健康。", Routers.ComponentSuccessRouter.route, "id" to "i2")
        failsThenRetryLoads("人工甜味剂怎么看", Routers.HotspotRouter.route)
        failsThenRetryLoads("无糖饮料常用人工甜味剂，适量饮用即可。", Routers.HotspotDetailRouter.route, "id" to "n2")
    }
}
