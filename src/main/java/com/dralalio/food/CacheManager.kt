/*
 * Reports and clears the disk and memory caches of the app's shared Coil image loader, formatting
 * their combined size as a readable string.
 */
package com.dralalio.food

import android.content.Context
import coil3.SingletonImageLoader

@Suppress("UNUSED_VALUE")
object CacheManager {

    /**
     * 获取缓存,内存缓存跟硬盘缓存大小
     */
    fun getCacheSize(context: Context): String {
        // The app's shared ImageLoader; a null disk or memory cache counts as 0.
        val imageLoader = SingletonImageLoader.get(context)
        var value: Long = 0
        value += imageLoader.diskCache?.size ?: 0
        value += imageLoader.memoryCache?.size ?: 0
        // The comparison is strict, so exactly 1024 bytes prints as 1024.0 B. 1536 bytes becomes
        // 1.5 KB and 2,097,152 bytes becomes 2.0 MB, each rounded to two decimals by rint on the
        // value times 100.
        return if (value > 1024) {
            val kbValue = value.toFloat() / 1024f
            if(kbValue>1024f){
                val format =  Math.rint((kbValue / 1024f) * 100.0).toFloat() / 100.0
                "$format MB"
            }else{
                val format = Math.rint(kbValue * 100.0).toFloat() / 100.0
                "$format KB"
            }
        } else {
            val format = Math.rint(value.toFloat() * 100.0).toFloat() / 100.0
            "$format B"
        }
    }


    /**
     * 清除所有缓存,内存清除,磁盘缓存删除
     */
    fun clearCache(
        context: Context,
        call: () -> Unit
    ) {
        val imageLoader = SingletonImageLoader.get(context)
        //清除硬盘缓存
        imageLoader.diskCache?.clear()
        //清除内存缓存
        imageLoader.memoryCache?.clear()
        // The callback runs after both clear calls have returned.
        call.invoke()
    }
}
