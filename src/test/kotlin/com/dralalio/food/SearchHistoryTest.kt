/*
 * Robolectric tests for search and browsing history. Most run through MainActivity against the
 * StandIn server; two drive SearchViewModel directly, and one drives PageDataSource. openSearch
 * saves the agreement, clears history and search records, and empties releases before each launch.
 * Icons without text are found by geometry with iconsBeside and clicked by semantics id. Two tests
 * point food.server at a failing path and then back, to reach the error and retry states.
 */
package com.dralalio.food

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ActivityScenario
import com.dralalio.food.support.ModelManager
import com.dralalio.food.ui.search.SearchViewModel
import com.dralalio.food.ui.search.result.paging.PageDataSource
import com.dralalio.food.ui.search.result.paging.PageResponse
import com.dralalio.food.ui.state.PagingState
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemProperties
import standin.StandIn
import java.io.IOException

/** Search (job 4) and browsing history (job 7) from MainActivity, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SearchHistoryTest {
    private val server = StandIn.use()
    /**
     * Original releases, put back by restore after openSearch empties them.
     */
    private val releases = server.releases

    private lateinit var scenario: ActivityScenario<MainActivity>

    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun restore() {
        server.releases = releases
    }

    /** Starts the app with the agreement saved, so it opens Home, and taps its search bar. */
    private fun openSearch() {
        runBlocking {
            ModelManager.cache().saveProtocolAgree(true)
            ModelManager.dao().history().deleteHistoryAll()
            // Clears the search records stored under each listed key, so the history rows start
            // empty.
            listOf("商品", "成品").forEach { ModelManager.dao().searchDao().deleteAll(it) }
        }
        server.releases = emptyList()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        waitFor("输入查询食品、成分")
        rule.onNodeWithText("输入查询食品、成分").performClick()
        waitFor("热门推荐")
    }

    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Reads the history table through the DAO until it holds exactly count rows, for at most 10 s.
     */
    private fun waitForHistoryRows(count: Int) =
        rule.waitUntil(10_000) { runBlocking { ModelManager.dao().history().getHistoryAll().size } == count }

    private fun waitGone(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    /**
     * Clicks a node fetched earlier by its semantics id.
     */
    private fun tap(node: SemanticsNode) = rule.onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id }).performClick()

    /** The clickable icons on the anchor's row, nearest first, to its right (or left). */
    private fun iconsBeside(anchor: SemanticsMatcher, right: Boolean = true): List<SemanticsNode> {
        // Keeps clickables whose centre y lies within the anchor's vertical span and that sit
        // wholly to one side of it. With an anchor from y 100 to 140 and right edge 300, a node
        // centred at y 120 with left 320 qualifies; left-side hits sort by -right, so the nearest
        // comes first.
        val a = rule.onNode(anchor).fetchSemanticsNode().boundsInRoot
        return rule.onAllNodes(hasClickAction()).fetchSemanticsNodes().map { it to it.boundsInRoot }
            .filter { (_, b) -> b.center.y in a.top..a.bottom && if (right) b.left >= a.right else b.right <= a.left }
            .sortedBy { (_, b) -> if (right) b.left else -b.right }.map { it.first }
    }

    private fun search(text: String) {
        rule.onNode(hasSetTextAction()).performTextInput(text)
        rule.onNode(hasSetTextAction()).performImeAction()
    }

    /** The header's back arrow; it drops taps closer than 500 ms to its last one (throttleClicks). */
    private fun backToSearchHost() {
        // Real time, not Compose time, clears the throttle, so back-to-back searches still get
        // their tap.
        Thread.sleep(500)
        tap(iconsBeside(hasSetTextAction(), right = false).first())
    }

    private fun back() {
        // Dispatches a system back, then waits for idle so the next lookup sees the new screen.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        rule.waitForIdle()
    }

    /**
     * Each text must appear exactly once, which catches duplicated list rows.
     */
    private fun assertOnce(vararg texts: String) = texts.forEach { rule.onAllNodesWithText(it).assertCountEquals(1) }

    @Test
    fun searchShowsHotListsSuggestionsPagedResultsAndHistoryPerTab() {
        openSearch()
        assertOnce("绿茶饮料", "柠檬茶饮料", "无糖可乐")

        // Typing without submitting shows suggestions; the IME action below runs the paged search
        // until no more pages remain.
        rule.onNode(hasSetTextAction()).performTextInput("茶")
        waitFor("奶茶饮料")
        assertOnce("绿茶饮料", "柠檬茶饮料", "奶茶饮料")

        rule.onNode(hasSetTextAction()).performImeAction()
        waitFor("没有更多了")
        assertOnce("绿茶饮料", "柠檬茶饮料", "奶茶饮料")

        backToSearchHost()
        waitFor("历史搜索")
        assertOnce("茶")
        rule.onNodeWithText("成分").performClick()
        waitFor("热门搜索")
        assertOnce("水", "白砂糖", "绿茶", "阿斯巴甜")
        // The product-tab query 茶 must not show under the ingredient tab.
        waitGone("茶")

        search("糖")
        waitFor("焦糖色")
        assertOnce("白砂糖", "焦糖色")
        backToSearchHost()
        waitFor("历史搜索")
        assertOnce("糖")
        // The first icon right of 历史搜索 clears this tab's history; the product tab's 茶 must survive
        // it.
        tap(iconsBeside(hasText("历史搜索")).first())
        waitGone("历史搜索")
        rule.onAllNodesWithText("糖").assertCountEquals(0)
        rule.onNodeWithText("商品").performClick()
        waitFor("历史搜索")
        assertOnce("茶")

        search("咖啡")
        waitFor("哎呀，什么也没有找到")
        backToSearchHost()
        search("饼干")
        waitFor("原味苏打饼干")
        rule.onNodeWithText("原味苏打饼干").performClick()
        waitFor("商品详情")
        // Opening a result writes one history row.
        waitForHistoryRows(1)
    }

    @Test
    fun historyListsOpenedDetailsByAgeReopensAndClearsAll() {
        openSearch()
        rule.onNodeWithText("柠檬茶饮料").performClick()
        waitFor("商品详情")
        waitForHistoryRows(1)
        back()
        waitFor("热门推荐")
        rule.onNodeWithText("成分").performClick()
        waitFor("热门搜索")
        rule.onNodeWithText("阿斯巴甜").performClick()
        waitFor("甜味剂")
        // Clicks the result row, not the search field holding the same text.
        rule.onNode(hasText("阿斯巴甜") and !hasSetTextAction()).performClick()
        waitFor("成分详情")
        waitForHistoryRows(2)
        back()
        back()
        back()
        waitFor("输入查询食品、成分")
        // Home's clock icon: the lowest clickable, leftmost of its row.
        tap(rule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .maxWith(compareBy<SemanticsNode> { it.boundsInRoot.bottom }.thenByDescending { it.boundsInRoot.left }))
        // Both items were just opened, so they fall under 三天内 and no older group is shown.
        waitFor("三天内")
        assertOnce("柠檬茶饮料", "阿斯巴甜")
        rule.onAllNodesWithText("3到7天").assertCountEquals(0)
        rule.onAllNodesWithText("更早").assertCountEquals(0)

        rule.onNodeWithText("柠檬茶饮料").performClick()
        waitFor("商品详情")
        back()
        waitFor("历史记录")
        // single(): the history header has exactly one icon, the clear-all one.
        tap(iconsBeside(hasText("历史记录")).single())
        waitFor("是否全部删除")
        rule.onNodeWithText("清空").performClick()
        waitFor("无结果")
        rule.onAllNodesWithText("柠檬茶饮料").assertCountEquals(0)
        // Once cleared, the icon is gone from the header row.
        assertEquals(emptyList<SemanticsNode>(), iconsBeside(hasText("历史记录")))
        waitForHistoryRows(0)
    }

    @Test
    fun aNewSearchDropsTheOneBeforeAndNoPageFollowsTheLast() {
        // The view model needs the HTTP client ready.
        waitUntil { runCatching { ModelManager.http().search() }.isSuccess }
        val search = SearchViewModel()
        search.requestSearchResult("茶")
        // The second query replaces the first; only its results may remain.
        search.requestSearchResult("饼干")
        waitUntil { search.lastSearchRecord.value?.pageState is PagingState.NoMore }
        // The pause and the extra waitUntil give a late reply to the first query time to land, so
        // the check catches it if it overwrites the state.
        Thread.sleep(300)
        waitUntil { true }
        assertEquals(listOf("原味苏打饼干"), search.lastSearchRecord.value?.data?.map { it.title })
        // After NoMore, asking for another page keeps the state at NoMore.
        search.requestSearchResultPage()
        assertTrue(search.lastSearchRecord.value?.pageState is PagingState.NoMore)
        search.viewModelScope.cancel()
    }

    @Test
    fun aPageSourceStartsOverAfterAThrowingCallAndAfterClear() = runBlocking {
        // A fake source with one page of one item; it records each page number it is asked for.
        val source = PageDataSource<String>()
        val asked = mutableListOf<Int>()
        val onePage: suspend (Int) -> Result<PageResponse<String>> = { page ->
            asked += page
            Result.success(object : PageResponse<String> {
                override fun totalPages() = 1
                override fun currentPage() = page
                override fun items() = listOf("第${page}页")
            })
        }
        // The throwing call fails, and the next load still asks for page 1.
        assertTrue(runCatching { source.loadNextPage { throw IOException("offline") } }.isFailure)
        source.loadNextPage(onePage)
        source.clear()
        source.loadNextPage(onePage)
        // Page 1 twice: once after the failure and once after clear.
        assertEquals(listOf(1, 1), asked)
        assertEquals(listOf("第1页"), source.pageFlow.value.items())
    }

    /** A short screen, so page 1 fills it and page 2 is asked for only after a scroll. */
    @Test
    @Config(qualifiers = "w640dp-h200dp")
    fun failedSearchPagesOfferARetry() {
        openSearch()
        // Requests to the down/ path fail, so the first page shows the retry state instead of the
        // empty state.
        ShadowSystemProperties.override("food.server", server.baseUrl + "down/")
        search("饮")
        waitFor("刷新")
        rule.onAllNodesWithText("哎呀，什么也没有找到").assertCountEquals(0)
        ShadowSystemProperties.override("food.server", server.baseUrl)
        // The short screen squeezes the button to nothing, so its click action is called directly.
        rule.onNodeWithText("刷新").performSemanticsAction(SemanticsActions.OnClick)
        waitFor("柠檬茶饮料")
        rule.onAllNodesWithText("奶茶饮料").assertCountEquals(0)

        ShadowSystemProperties.override("food.server", server.baseUrl + "down/")
        // Scrolling past page 1 asks for page 2 while the server is down, which shows the inline
        // retry row.
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(3)
        waitFor("加载失败，点击重试")
        ShadowSystemProperties.override("food.server", server.baseUrl)
        rule.onNodeWithText("加载失败，点击重试").performClick()
        waitFor("奶茶饮料")
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(5)
        waitFor("没有更多了")
        // The last page brings 饮用矿泉水 exactly once.
        assertOnce("饮用矿泉水")
    }
}
