/*
 * Bundle of channel, package, device, ROM, app version and network details, mostly plain strings.
 */
package com.dralalio.food.common

data class DevicesInfo(
    val channel: String,
    val platform: String,
    val packageName: String,
    val sn: String,
    val model: String,
    val romvername: String,
    val romvercode: String,
    val vname: String,
    val vcode: String,
    val androidVersion: String,
    val mac: String,
    val network: (()->String)? = null,
)
