/*
 * Contract for search-record storage. Every query and bulk delete needs a menuId except getById,
 * which goes by the numeric id.
 */
package com.dralalio.food.support.proider.database.dao

import com.dralalio.food.support.proider.bean.db.CommunitySearchRecord

interface SearchDaoInterface {
    suspend fun insert(communitySearchRecord: CommunitySearchRecord)
    suspend fun update(communitySearchRecord: CommunitySearchRecord)
    suspend fun delete(communitySearchRecord: CommunitySearchRecord)
    suspend fun queryByContent(content: String, menuId: String): CommunitySearchRecord?
    suspend fun getAll(menuId: String): List<CommunitySearchRecord>
    suspend fun getById(id: Int): CommunitySearchRecord?
    suspend fun deleteByContent(content: String, menuId: String)
    /**
     * Removes only the rows of the given menu.
     */
    suspend fun deleteAll(menuId: String)

}
