/*
 * Supplies Room with the concrete FoodDatabases_Impl; each initialize call returns a new instance.
 */
package com.dralalio.food.support.proider.database.dao

import androidx.room.RoomDatabaseConstructor

object FoodDatabaseBuilder : RoomDatabaseConstructor<FoodDatabases> {
    override fun initialize(): FoodDatabases {
        return FoodDatabases_Impl()
    }
}
