/*
 * Declares suspend operations for searching products and components: hot-key suggestions for a
 * typed key, recommendations, and paged results for a key, each returning a Result.
 */
package com.dralalio.food.support.proider.net.search

import com.dralalio.food.support.proider.bean.FoodBeanProductLocal

interface SearchInterface {
    suspend fun requestSearchProductHotKey(
        key: String
    ): Result<List<String>>

    suspend fun requestSearchProductRecommend(
    ): Result<List<FoodBeanProductLocal.ProductOrComponentItemBean>>

    /**
     * Page is passed as a string.
     */
    suspend fun requestSearchProductResult(
        key: String,
        page: String
    ): Result<FoodBeanProductLocal.SearchProductOrComponentResult>

    suspend fun requestSearchComponentHotKey(
        key: String
    ): Result<List<String>>

    /**
     * Unlike the product variant, component recommendations come back as plain strings rather than
     * item beans.
     */
    suspend fun requestSearchComponentRecommend(
    ): Result<List<String>>

    suspend fun requestSearchComponentResult(
        key: String,
        page: String
    ): Result<FoodBeanProductLocal.SearchProductOrComponentResult>
}
