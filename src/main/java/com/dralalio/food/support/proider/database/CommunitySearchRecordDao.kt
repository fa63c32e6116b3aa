/*
 * Room DAO for the record table, where each search entry is scoped by menuId. Every query and bulk
 * delete filters on that column, while update and delete match rows by their id key; callers reach
 * these methods as SearchDaoInterface through FoodDatabases.search().
 */
package com.dralalio.food.support.proider.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.dralalio.food.support.proider.bean.db.CommunitySearchRecord
import com.dralalio.food.support.proider.database.dao.SearchDaoInterface

@Dao
interface CommunitySearchRecordDao : SearchDaoInterface {

    /**
     * REPLACE only applies when the id key clashes. The record table has no unique index on
     * content and menuId, so the same text under the same menu can be stored as two rows.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override suspend fun insert(communitySearchRecord: CommunitySearchRecord)

    @Update
    override suspend fun update(communitySearchRecord: CommunitySearchRecord)

    @Delete
    override suspend fun delete(communitySearchRecord: CommunitySearchRecord)

    @Query("SELECT * FROM record WHERE content = :content AND menuId = :menuId")
    override suspend fun queryByContent(content: String, menuId: String): CommunitySearchRecord?

    @Query("SELECT * FROM record WHERE menuId = :menuId")
    override suspend fun getAll(menuId: String): List<CommunitySearchRecord>

    @Query("SELECT * FROM record WHERE id = :id")
    override suspend fun getById(id: Int): CommunitySearchRecord?

    @Query("DELETE FROM record WHERE content = :content AND menuId = :menuId")
    override suspend fun deleteByContent(content: String, menuId: String)

    /**
     * Clears only the rows of the given menu; other menus keep their entries.
     */
    @Query("DELETE FROM record WHERE menuId = :menuId")
    override suspend fun deleteAll(menuId: String)
}
