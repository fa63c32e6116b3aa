/*
 * Declares the Room database over the history, record and hottop entities at schema version 2,
 * registers SourceTypeConverter, and adapts its three abstract DAO getters to DatabaseInterface.
 * FoodDatabaseBuilder supplies the concrete class.
 */
package com.dralalio.food.support.proider.database.dao

import androidx.room.ConstructedBy
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.dralalio.food.support.proider.bean.db.CommunitySearchRecord
import com.dralalio.food.support.proider.bean.db.DBHistoryBean
import com.dralalio.food.support.proider.bean.db.DBHotTopBean
import com.dralalio.food.support.proider.database.CommunitySearchRecordDao
import com.dralalio.food.support.proider.database.HistoryRecordDao
import com.dralalio.food.support.proider.database.HotDao

/**
 * This version must equal the one FoodDatabases_Impl passes to its open delegate.
 */
@Database(
    entities = [DBHistoryBean::class, CommunitySearchRecord::class, DBHotTopBean::class],
    version = 2,
)
@ConstructedBy(FoodDatabaseBuilder::class)
@TypeConverters(SourceTypeConverter::class)
abstract class FoodDatabases : RoomDatabase(), DatabaseInterface, DB {
    abstract fun searchDao(): CommunitySearchRecordDao
    abstract fun historyDao(): HistoryRecordDao
    abstract fun hotDao(): HotDao
    /**
     * search, history and hot only forward to the abstract getters, so each returns the same
     * lazily built DAO held by FoodDatabases_Impl.
     */
    override fun search() = searchDao()

    override fun history() = historyDao()

    override fun database() = this

    override fun hot() = hotDao()

    /**
     * This body calls DB's empty default, but FoodDatabases_Impl overrides it again with a real
     * clear of all three tables.
     */
    @Throws(InterruptedException::class)
    override fun clearAllTables() {
        super<DB>.clearAllTables()
    }
}
