/*
 * Wraps a nullable update bean with data-class equality and copy.
 */
package com.dralalio.food.support.proider.update

import com.dralalio.food.support.proider.bean.AppUpdateBean

data class AppUpdateEvent(val data: AppUpdateBean?)
