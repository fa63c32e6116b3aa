/*
 * Lists the search edit stages, each tagged with an integer code from 1 to 4.
 */
package com.dralalio.food.ui.search

enum class SearchEditType(var code:Int) {
    INIT(1),
    INPUTABLE(2),
    SEARCHABLE(3),
    RESULT(4),
}
