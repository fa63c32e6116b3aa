/*
 * Declares a suspend lookup of one ingredient's detail that returns failures inside a Result.
 */
package com.dralalio.food.support.proider.net.oss

import com.dralalio.food.support.proider.bean.FoodBeanLocal

interface ComponentDetailsInterface {

    suspend fun requestComponentDetail(id: String): Result<FoodBeanLocal.ComponentBean>
}
