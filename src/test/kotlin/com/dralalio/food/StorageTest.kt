/*
 * Exercises the app's storage through ModelManager: settings through IBusinessCacheImpl over
 * ModelManager.sp(), Room DAOs for history, search records and closed news, system property reads,
 * and the history age helpers. Several tests share the DAOs ModelManager holds, so the history
 * test clears its table before adding rows. One test builds its own database and wraps that
 * database's history DAO by delegation, so that a single insert throws.
 */
package com.dralalio.food

import com.dralalio.food.support.ModelManager
import com.dralalio.food.support.proider.bean.FoodBeanNet
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal.HistoryBeanType
import com.dralalio.food.support.proider.bean.db.CommunitySearchRecord
import com.dralalio.food.support.proider.bean.db.DBHotTopBean
import com.dralalio.food.support.proider.data.IBusinessCacheImpl
import com.dralalio.food.utils.SystemTheme
import com.dralalio.food.utils.inThreeDays
import com.dralalio.food.utils.inThreeToSevenDays
import com.dralalio.food.utils.outSevenDays
import com.dralalio.food.support.proider.bean.db.DBHistoryBean
import com.dralalio.food.support.proider.database.dao.HistoryDaoInterface
import com.dralalio.food.support.proider.database.operation.HistoryOperationInterfaceImpl
import com.dralalio.food.utils.SystemPropertyUtils
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemProperties

/** Settings, the Room database and the history age rules, through ModelManager as AndroidApp sets it up. */
@RunWith(RobolectricTestRunner::class)
class StorageTest {

    @Test
    fun settingsAreReadBackThroughANewCache() = runBlocking {
        ModelManager.cache().saveProtocolAgree(true)
        ModelManager.cache().saveSystemTheme(SystemTheme.Dark)
        // A second IBusinessCacheImpl over the same ModelManager.sp() must read the saved values,
        // so they are not held only in the first cache object.
        val again = IBusinessCacheImpl(ModelManager.sp())
        assertTrue(again.getProtocolAgree())
        assertEquals(SystemTheme.Dark, again.getSystemTheme())
        ModelManager.cache().saveSystemTheme(SystemTheme.Light)
        // A later save through the shared cache is seen by this separate one, so reads are not
        // kept per object.
        assertEquals(SystemTheme.Light, again.getSystemTheme())
    }

    @Test
    fun historyKeepsOneRowPerItemWithItsType() = runBlocking {
        val history = ModelManager.dao().history()
        // Cleared first because the history table is shared with other tests.
        history.deleteHistoryAll()
        history.addHistory(FoodBeanNet.ProductDetailBeanNet(id = "p1", name = "绿茶饮料"))
        history.addHistory(FoodBeanNet.ComponentDetailBean(id = "i2", name = "白砂糖"))
        // Adding p1 a second time must not add a row: the assertion expects one row per itemId.
        history.addHistory(FoodBeanNet.ProductDetailBeanNet(id = "p1", name = "绿茶饮料"))
        val rows = ModelManager.dao().history().getHistoryAll()
        // Sorted descending so storage order does not matter: "p1" sorts before "i2" here because
        // 'p' comes after 'i'.
        assertEquals(listOf("p1", "i2"), rows.mapNotNull { it.itemId }.sortedDescending())
        assertEquals(HistoryBeanType.PRODUCT.code, rows.first { it.itemId == "p1" }.type)
        assertEquals(HistoryBeanType.COMPONENT.code, rows.first { it.itemId == "i2" }.type)
    }

    @Test
    fun aFailedHistoryWriteLeavesTheNextOneFree() = runBlocking {
        // A separate database from getDatabaseBuilder(), so the failing insert does not touch the
        // shared one.
        val room = getDatabaseBuilder().build().history()
        var failing = true
        // Delegates every DAO call to room except insert, which throws on the first call and
        // passes through afterwards.
        val history = HistoryOperationInterfaceImpl(object : HistoryDaoInterface by room {
            override suspend fun insert(dbHistoryBean: DBHistoryBean) =
                if (failing) { failing = false; throw IllegalStateException("disk full") } else room.insert(dbHistoryBean)
        })
        assertTrue(runCatching { history.addHistory(FoodBeanNet.ProductDetailBeanNet(id = "p1", name = "绿茶饮料")) }.isFailure)
        // After the failed write, the next one must finish within 5 seconds and its row must be
        // found by id.
        withTimeout(5_000) { history.addHistory(FoodBeanNet.ComponentDetailBean(id = "i2", name = "白砂糖")) }
        assertNotNull(room.queryById("i2"))
    }

    @Test
    fun systemPropertiesAreReadAsTextAndNumbers() {
        ShadowSystemProperties.override("food.test.count", "42")
        assertEquals("42", SystemPropertyUtils.getString("food.test.count"))
        // getInt must parse the same property text "42" into the number 42.
        assertEquals(42, SystemPropertyUtils.getInt("food.test.count"))
    }

    @Test
    fun searchRecordsAreKeptAndDeletedPerMenu() = runBlocking {
        val search = ModelManager.dao().searchDao()
        search.insert(CommunitySearchRecord(content = "茶", menuId = "goods"))
        search.insert(CommunitySearchRecord(content = "糖", menuId = "ingredient"))
        assertEquals(listOf("茶"), search.getAll("goods").map { it.content })
        // Deleting the goods menu must leave the ingredient menu's record in place.
        search.deleteAll("goods")
        assertTrue(search.getAll("goods").isEmpty())
        assertEquals(listOf("糖"), search.getAll("ingredient").map { it.content })
    }

    @Test
    fun closedNewsIsFoundById() = runBlocking {
        val hot = ModelManager.dao().hot()
        hot.insert(DBHotTopBean(id = "n2", title = "人工甜味剂怎么看"))
        assertNotNull(hot.queryById("n2"))
        // Only the inserted id is found; any other id gives null.
        assertNull(hot.queryById("n1"))
    }

    @Test
    fun historyAgeBuckets() {
        // One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
        val day = 24 * 60 * 60 * 1000L
        val now = System.currentTimeMillis()
        assertTrue(now.inThreeDays())
        assertFalse(now.inThreeToSevenDays())
        // Four days old falls in the three-to-seven bucket and not in the last three days.
        assertTrue((now - 4 * day).inThreeToSevenDays())
        assertFalse((now - 4 * day).inThreeDays())
        // Ten days old is outside seven days, and so is 800 days, so a large age still lands in
        // that bucket.
        assertTrue((now - 10 * day).outSevenDays())
        assertFalse((now - 10 * day).inThreeToSevenDays())
        assertTrue((now - 800 * day).outSevenDays())
    }
}
