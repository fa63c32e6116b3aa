/*
 * Room DAO for the history table. Its key is indexAuto, but single lookups and deletes match the
 * nullable itemId column instead, so REPLACE on insert only replaces a row whose indexAuto
 * matches.
 */
package com.dralalio.food.support.proider.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.dralalio.food.support.proider.bean.db.DBHistoryBean
import com.dralalio.food.support.proider.database.dao.HistoryDaoInterface

@Dao
interface HistoryRecordDao : HistoryDaoInterface {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override suspend fun insert(dbHistoryBean: DBHistoryBean)

    @Update
    override suspend fun update(dbHistoryBean: DBHistoryBean)

    @Delete
    override suspend fun delete(dbHistoryBean: DBHistoryBean)

    /**
     * A row whose itemId is null is never matched. If several rows share an itemId, only one of
     * them is returned.
     */
    @Query("SELECT * FROM history WHERE itemId = :itemId")
    override suspend fun queryById(itemId: String): DBHistoryBean?

    @Query("SELECT * FROM history")
    override suspend fun getAll(): List<DBHistoryBean>

    @Query("DELETE FROM history WHERE itemId = :itemId")
    override suspend fun deleteById(itemId: String)

    @Query("DELETE FROM history")
    override suspend fun deleteAll()
}
