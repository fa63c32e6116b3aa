/*
 * One fetched page: its items plus the current page number and the total page count.
 */
package com.dralalio.food.ui.search.result.paging

interface PageResponse<T> {
    fun totalPages(): Int
    fun currentPage(): Int
    fun items(): List<T>
}
