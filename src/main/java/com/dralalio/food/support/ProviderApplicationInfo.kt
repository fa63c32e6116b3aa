/*
 * Holds the debug and logging flags, both false until setDebug and setOutputLog are called, as
 * ModelManager.init does.
 */
package com.dralalio.food.support

class ProviderApplicationInfo : IProviderApplicationInfo {
    //debug
    private var debug = false
    //输出日志
    private var outLog: Boolean = false

    override fun isDebug() : Boolean {
        return debug
    }

    override fun isOutputLog() : Boolean {
        return outLog
    }

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    fun setOutputLog(outLog: Boolean) {
        this.outLog = outLog
    }
}
