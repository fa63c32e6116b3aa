/*
 * A page result with zero pages and no items; PageDataSource's flow starts with one.
 */
package com.dralalio.food.ui.search.result.paging

class EmptyPageResponse<T> : PageResponse<T> {

    override fun totalPages(): Int {
        return 0
    }

    override fun currentPage(): Int {
        return 0
    }

    override fun items(): List<T> {
        return emptyList()
    }
}
