/*
 * Reports whether the app is a debug build and whether logging is on.
 */
package com.dralalio.food.support

interface IProviderApplicationInfo {
    //应用是否debug版本
    fun isDebug():Boolean
    //是否输出日志的开关
    fun isOutputLog():Boolean
}
