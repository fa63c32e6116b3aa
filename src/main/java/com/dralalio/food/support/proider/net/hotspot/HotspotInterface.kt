/*
 * Declares the hotspot data calls: paged list and detail lookups that report failure through
 * Result, and a latest-hotspot lookup that gives null instead.
 */
package com.dralalio.food.support.proider.net.hotspot

import com.dralalio.food.support.proider.bean.FoodBeanNet

interface HotspotInterface {

    /**
     * 获取热点分页列表
     */
    suspend fun requestHotspotList(
        page: Int
    ): Result<FoodBeanNet.HotspotBeanNet>

    /**
     * 获取热点详情
     */
    suspend fun requestHotspotDetail(
        id: String
    ): Result<FoodBeanNet.HotspotDetailBean>

    /**
     * 获取最新热点
     */
    suspend fun requestHotTop(): FoodBeanNet.HotspotTopBean?

}
