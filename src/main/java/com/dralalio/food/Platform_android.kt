package com.dralalio.food

import com.dralalio.food.support.ModelManager

/**
 * Builds a new AndroidPlatform on every call; nothing is cached here.
 */
fun getPlatform(): Platform = AndroidPlatform()

/**
 * The instance that ModelManager.init stored.
 */
@get:JvmName("currentPlatform")
val platform: Platform get() = ModelManager.platform()
