/*
 * Closed set of download states, so a when over them needs no else branch.
 */
package com.dralalio.food.support.proider.update

sealed class AppDownState {
    data class AppDownloading(val progress:Long = 0L,val total:Long = 0L,val value:Float = 0f) : AppDownState()
    object AppDownStart : AppDownState()
    object AppDownFail : AppDownState()
    object AppDownIde : AppDownState()
    data class AppDownSuccess(val filePath:String) : AppDownState()
}
