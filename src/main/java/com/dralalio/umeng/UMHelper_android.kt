/*
 * Sets up the Umeng analytics SDK for a box device. It pre-initialises, sets logging and
 * device-identifier collection, initialises, then turns on automatic page tracking.
 */
package com.dralalio.umeng

import com.dangbei.utils.Utils
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

val appName = "food"
val key = "YOUR_UMENG_APP_KEY"

/**
 * A null debug counts as false. Any exception from the SDK calls is caught and printed, so the
 * caller continues even if setup stops partway.
 */
fun initInner(debug: Boolean? = false) {
    try {
        // 预初始化
        UMConfigure.preInit(Utils.getApp(), key, appName)
        //初始化组件化基础库,设置是否打印SDK的log，UMConfigure.setLogEnabled(DEBUG)
        UMConfigure.setLogEnabled(debug ?: false)
        // 是否允许SDK采集WiFi Mac数据
        UMConfigure.enableWiFiMacCollection(false)
        // 是否上传IMSI
        UMConfigure.enableImsiCollection(false)
        // 是否上传ICCID
        UMConfigure.enableIccidCollection(false)
        // 是否采集IMEI
        UMConfigure.enableImeiCollection(false)
        // 正式初始化，设备类型为盒子
        UMConfigure.init(Utils.getApp(), key, appName, UMConfigure.DEVICE_TYPE_BOX, null)
        // 自动采集页面
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
