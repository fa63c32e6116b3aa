/*
 * Room DAO for the hottop table: a plain insert aborts on a key clash, and queryById matches the
 * id text column rather than the indexAuto key.
 */
package com.dralalio.food.support.proider.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.dralalio.food.support.proider.bean.db.DBHotTopBean
import com.dralalio.food.support.proider.database.dao.HotDaoInterface

@Dao
interface HotDao : HotDaoInterface {

    @Insert
    override suspend fun insert(bean: DBHotTopBean)


    @Query("SELECT * FROM hottop WHERE id = :id")
    override suspend fun queryById(id: String): DBHotTopBean?
}
