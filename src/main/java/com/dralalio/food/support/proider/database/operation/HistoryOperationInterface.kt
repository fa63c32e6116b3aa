/*
 * Suspend contract for the history list: read all rows, clear them, or record one viewed product
 * or component.
 */
package com.dralalio.food.support.proider.database.operation

import com.dralalio.food.support.proider.bean.FoodBeanNet
import com.dralalio.food.support.proider.bean.db.DBHistoryBean

interface HistoryOperationInterface {
    suspend fun getHistoryAll(): List<DBHistoryBean>
    suspend fun deleteHistoryAll()

    /**
     * Both overloads accept null, so callers can pass a detail result that may not have loaded.
     */
    suspend fun addHistory(bean: FoodBeanNet.ProductDetailBeanNet?)
    suspend fun addHistory(bean: FoodBeanNet.ComponentDetailBean?)
}
