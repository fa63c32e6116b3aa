/*
 * Builds the database lazily on first use and hands out its DAOs. The history DAO is wrapped once
 * in HistoryOperationInterfaceImpl, and that same wrapper is returned on every call.
 */
package com.dralalio.food.support.proider.database.operation

import com.dralalio.food.getDatabaseBuilder
import com.dralalio.food.support.proider.database.dao.FoodDatabases
import com.dralalio.food.support.proider.database.dao.HotDaoInterface
import com.dralalio.food.support.proider.database.dao.SearchDaoInterface

class DaoUserInterfaceImpl : DaoUserInterface {

    private val db: FoodDatabases by lazy { getDatabaseBuilder().build() }

    private val history: HistoryOperationInterface by lazy { HistoryOperationInterfaceImpl(db.history()) }

    override fun hot(): HotDaoInterface = db.hot()

    override fun searchDao(): SearchDaoInterface = db.search()

    override fun history(): HistoryOperationInterface = history
}
