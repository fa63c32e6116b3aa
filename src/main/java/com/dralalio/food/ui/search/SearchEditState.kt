/*
 * Holds the current search edit type, which can be reassigned in place.
 */
package com.dralalio.food.ui.search

data class SearchEditState(var type:SearchEditType)
