package com.dralalio.food

/**
 * Builds a new AndroidPlatform on every call; nothing is cached here.
 */
fun getPlatform(): Platform = AndroidPlatform()
