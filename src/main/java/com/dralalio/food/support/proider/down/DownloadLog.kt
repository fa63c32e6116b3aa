/*
 * Prints download messages to stdout behind a fixed arrow prefix.
 */
package com.dralalio.food.support.proider.down

internal object DownloadLog {

    fun downPrintln(msg: String) = println("=========>$msg")

}
