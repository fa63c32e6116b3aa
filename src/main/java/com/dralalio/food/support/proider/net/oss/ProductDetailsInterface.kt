/*
 * Declares a product detail lookup by id or code, both defaulting to empty, and a correct call
 * that reports a Boolean through Result.
 */
package com.dralalio.food.support.proider.net.oss

import com.dralalio.food.support.proider.bean.FoodBeanProductLocal
import com.dralalio.food.support.proider.bean.FoodBeanRequestBody

interface ProductDetailsInterface {

    suspend fun requestProductDetail(id: String = "", code: String = ""): Result<FoodBeanProductLocal.ProductBean>

    suspend fun correct(body: FoodBeanRequestBody.FoodRequestBody): Result<Boolean>
}
