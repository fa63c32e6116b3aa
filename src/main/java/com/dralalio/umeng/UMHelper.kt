/*
 * Public entry that forwards analytics setup, with optional debug logging, to initInner.
 */
package com.dralalio.umeng

class UMHelper {
    fun init(debug: Boolean? = false) {
        initInner(debug)
    }
}
