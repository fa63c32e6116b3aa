/*
 * Describes paging load status: loading, error and free as singletons, and NoMore carrying a page
 * number. The toString overrides return the bare names.
 */
package com.dralalio.food.ui.state

sealed class PagingState {
    data object LOADING: PagingState() {
        override fun toString(): String {
            return "LOADING"
        }
    }

    data object ERROR: PagingState() {
        override fun toString(): String {
            return "ERROR"
        }
    }

    data object FREE: PagingState() {
        override fun toString(): String {
            return "FREE"
        }
    }

    data class NoMore(val page: Int): PagingState()
}
