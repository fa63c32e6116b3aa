/*
 * Exposes the search, history and hot DAOs and the underlying RoomDatabase through interface types
 * only.
 */
package com.dralalio.food.support.proider.database.dao

import androidx.room.RoomDatabase

interface DatabaseInterface {
    fun search() : SearchDaoInterface
    fun history() : HistoryDaoInterface
    fun hot() : HotDaoInterface
    fun database() : RoomDatabase
}
