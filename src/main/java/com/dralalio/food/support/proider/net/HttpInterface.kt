/*
 * Declares the network entry point: an init hook plus accessors for hotspot, search, oss and
 * update interfaces.
 */
package com.dralalio.food.support.proider.net

import com.dralalio.food.support.proider.net.hotspot.HotspotInterface
import com.dralalio.food.support.proider.net.oss.IOssInterface
import com.dralalio.food.support.proider.net.search.SearchInterface
import com.dralalio.food.support.proider.net.update.UpdateInterface

interface HttpInterface {

    fun hotspot(): HotspotInterface
    fun search(): SearchInterface
    fun init()
    fun oss(): IOssInterface
    fun update(): UpdateInterface

    companion object {
        /**
         * Default service key is ServiceModel's formal one.
         */
        val KEY_SERVICE_DEFAULT = ServiceModel.KEY_SERVICE_FORMAL

    }
}
