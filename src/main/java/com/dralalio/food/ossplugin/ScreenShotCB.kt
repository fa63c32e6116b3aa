/*
 * Reports an upload's success flag and either the object key or error text.
 */
package com.dralalio.food.ossplugin

interface ScreenShotCB {
    // 成功结果，相关信息
    fun onResult(success: Boolean, result: String?)
}
