/*
 * Contract for hot-top storage: insert one bean, or look one up by id.
 */
package com.dralalio.food.support.proider.database.dao

import com.dralalio.food.support.proider.bean.db.DBHotTopBean

interface HotDaoInterface {
    suspend fun insert(bean: DBHotTopBean)
    suspend fun queryById(id: String): DBHotTopBean?
}
