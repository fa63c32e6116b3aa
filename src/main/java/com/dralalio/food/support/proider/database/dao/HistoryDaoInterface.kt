/*
 * Contract for history storage: writes take a whole DBHistoryBean, while lookups and single
 * deletes are keyed by itemId.
 */
package com.dralalio.food.support.proider.database.dao

import com.dralalio.food.support.proider.bean.db.DBHistoryBean

interface HistoryDaoInterface {
    suspend fun insert(dbHistoryBean: DBHistoryBean)
    suspend fun update(dbHistoryBean: DBHistoryBean)
    suspend fun delete(dbHistoryBean: DBHistoryBean)
    suspend fun queryById(itemId: String): DBHistoryBean?
    suspend fun getAll(): List<DBHistoryBean>
    suspend fun deleteById(itemId: String)
    suspend fun deleteAll()
}
