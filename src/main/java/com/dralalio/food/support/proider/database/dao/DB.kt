/*
 * Declares a clearAllTables hook whose default body does nothing and may throw
 * InterruptedException.
 */
package com.dralalio.food.support.proider.database.dao

interface DB {
    @Throws(InterruptedException::class)
    fun clearAllTables() {}
}
