/*
 * Gathers pages fetched by a caller-supplied suspend function into one growing list and publishes
 * it through a StateFlow. loadNextPage passes the current page number to the call and advances the
 * counter on success. It then emits a response whose items are every item loaded so far. clear
 * resets the counter and list for a fresh query but emits nothing, so pageFlow keeps its last
 * value until the next load.
 */
package com.dralalio.food.ui.search.result.paging

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PageDataSource<T> {
    /**
     * Page numbers start at 1 and point to the next page to request.
     */
    private var currentPage = 1
    private val pageSize = 10

    private var hasMorePages = true
    var isLoading = false
        private set

    private val _pageFlow = MutableStateFlow<PageResponse<T>>(EmptyPageResponse())
    val pageFlow: StateFlow<PageResponse<T>> = _pageFlow

    private val allData = mutableListOf<T>()


    fun clear() {
        allData.clear()
        currentPage = 1
        hasMorePages = true
    }

    suspend fun loadPage(call: suspend (Int) -> Result<PageResponse<T>>) {
        currentPage = 0
    }

    suspend fun loadNextPage(call: suspend (Int) -> Result<PageResponse<T>>) {
        // 如果没有更多页面或者已经在加载中，则直接返回
        if (!hasMorePages || isLoading) return

        // Cleared again once the call returns or throws, so the next call can proceed.
        isLoading = true
        val result = try {
            call(currentPage)
        } finally {
            isLoading = false
        }
        // On failure currentPage is unchanged, so the next loadNextPage asks for the same page
        // again.
        if (!result.isFailure) {
            val response = result.getOrNull()
            currentPage++
            if (response != null) {
                // Checked after the increment: with totalPages 3, loading page 3 makes currentPage
                // 4, and 4 <= 3 stops further loads.
                hasMorePages = currentPage <= response.totalPages()
                allData.addAll(response.items())
                _pageFlow.emit(
                    (object : PageResponse<T> {
                        override fun totalPages(): Int {
                            return response.totalPages()
                        }

                        override fun currentPage(): Int {
                            return response.currentPage()
                        }

                        override fun items(): MutableList<T> {
                            // Returns the accumulated list itself, so it holds every page loaded
                            // since the last clear.
                            return allData
                        }
                    })
                )
            }
        }
    }
}
