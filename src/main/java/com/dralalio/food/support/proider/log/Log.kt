/*
 * Sends info, debug and error messages through one Kermit logger tagged FOOD.
 */
package com.dralalio.food.support.proider.log

import co.touchlab.kermit.Logger
import co.touchlab.kermit.StaticConfig

object Log {
    const val LOG_TAG = "FOOD"

    private val logger: Logger = Logger(
        config = StaticConfig(),
        tag = LOG_TAG
    )

    fun i(tag: String, msg: String) {
        // Caller's tag is folded into the text: tag Net, msg ok logs Net=====>ok.
        logger.i { "$tag=====>$msg" }
    }

    fun d(tag: String, msg: String) {
        logger.d { "$tag=====>$msg" }
    }

    fun e(tag: String, msg: String) {
        logger.e { "$tag=====>$msg" }
    }
}
