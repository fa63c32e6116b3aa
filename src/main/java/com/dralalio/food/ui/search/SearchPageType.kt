/*
 * Three search page kinds, each tagged with a distinct code from 1 to 3.
 */
package com.dralalio.food.ui.search

enum class SearchPageType(var code: Int) {
    SearchHostPage(1),
    SearchAssociationPage(2),
    SearchResultPage(3)

}
