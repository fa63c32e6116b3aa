/*
 * Wraps an update bean, which may be null, in one immutable value.
 */
package com.dralalio.food.support.proider.update

import com.dralalio.food.support.proider.bean.AppUpdateBean

data class AppProgressEvent(val data: AppUpdateBean?)
