/*
 * Serializable record pairing search content text with a menu identifier.
 */
package com.dralalio.food.support.proider.bean.db

import kotlinx.serialization.Serializable

/**
 * Only content and menuId are required; id defaults to 0.
 */
@Serializable
data  class CommunitySearchRecord(
    val id:Int=0,
    val content:String,
    val menuId:String,
)
