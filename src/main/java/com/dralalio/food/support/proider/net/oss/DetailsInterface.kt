/*
 * Declares a suspend call that turns a file path into a product Result.
 */
package com.dralalio.food.support.proider.net.oss

import com.dralalio.food.support.proider.bean.FoodBeanProductLocal

interface DetailsInterface {

    suspend fun requestCameraResult(filePath: String): Result<FoodBeanProductLocal.ProductBean>
}
