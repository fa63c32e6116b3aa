/*
 * Saves viewed products and components as history rows, and reads or clears those rows, through
 * the history DAO. Each addHistory overload copies its bean into a DBHistoryBean stamped with the
 * current epoch milliseconds. While holding the mutex, insertHistory then replaces any row with
 * the same itemId.
 */
package com.dralalio.food.support.proider.database.operation

import com.dralalio.food.support.proider.bean.FoodBeanNet
import com.dralalio.food.support.proider.bean.FoodBeanProductLocal
import com.dralalio.food.support.proider.bean.db.DBHistoryBean
import com.dralalio.food.support.proider.database.dao.HistoryDaoInterface
import kotlinx.coroutines.sync.Mutex
import kotlinx.datetime.Clock

/*
 * 保证新插入或者更新的记录在最上面
 * 先删除，然后插入
 */
internal class HistoryOperationInterfaceImpl(
    val historyDao: HistoryDaoInterface
) : HistoryOperationInterface {

    //编辑记录应该是串行操作的，使用lock进行控制
    val mutex = Mutex()

    /**
     * Reads and the bulk delete go straight to the DAO and never take the mutex.
     */
    override suspend fun getHistoryAll(): List<DBHistoryBean> {
        return historyDao.getAll()
    }

    override suspend fun deleteHistoryAll() {
        historyDao.deleteAll()
    }

    override suspend fun addHistory(bean: FoodBeanNet.ProductDetailBeanNet?) {
        // A null bean returns here, before the lock is taken.
        bean ?: return
        mutex.lock()
        val item = DBHistoryBean().apply {
            type = FoodBeanProductLocal.HistoryBeanType.PRODUCT.code
            name = bean.name
            itemId = bean.id
            img = bean.imageUrl
            levelImg = bean.gradeImageUrl
            attribute = bean.standards
            // A re-added item gets a new timestamp because its old row is deleted rather than
            // updated.
            insertTime = Clock.System.now().toEpochMilliseconds()
        }
        // The finally block releases the lock even if the DAO throws, so later addHistory calls do
        // not suspend forever.
        try {
            insertHistory(item)
        } finally {
            mutex.unlock()
        }
    }

    override suspend fun addHistory(bean: FoodBeanNet.ComponentDetailBean?) {
        bean ?: return
        mutex.lock()
        val item = DBHistoryBean().apply {
            type = FoodBeanProductLocal.HistoryBeanType.COMPONENT.code
            name = bean.name
            itemId = bean.id
            // Components get no img value, so that field keeps DBHistoryBean's default.
            levelImg = bean.gradeImageUrl
            attribute = bean.attribute
            insertTime = Clock.System.now().toEpochMilliseconds()
        }
        try {
            insertHistory(item)
        } finally {
            mutex.unlock()
        }
    }

    private suspend fun insertHistory(item: DBHistoryBean) {
        // A null itemId writes nothing, because there is no key to replace by.
        item.itemId?.let { thisId ->
            historyDao.queryById(thisId)?.let { historyDao.deleteById(thisId) }
            historyDao.insert(item)
        }
    }
}
