/*
 * Declares accessors that hand out the hot-item DAO, the search DAO and the history operations
 * object.
 */
package com.dralalio.food.support.proider.database.operation

import com.dralalio.food.support.proider.database.dao.HotDaoInterface
import com.dralalio.food.support.proider.database.dao.SearchDaoInterface

interface DaoUserInterface {
    fun hot(): HotDaoInterface
    fun searchDao(): SearchDaoInterface
    fun history(): HistoryOperationInterface
}
