/*
 * Keeps a map from event class to listener lists and calls only the listeners registered for
 * exactly the posted class, in registration order, on the posting thread. Registration and removal
 * copy the map and swap it in with an atomic update, so post walks a stable snapshot.
 */
package com.dralalio.food.common.event

import kotlinx.atomicfu.AtomicRef
import kotlinx.atomicfu.atomic
import kotlinx.atomicfu.update
import kotlin.reflect.KClass

/**
 * 这里的事件都分支按类型来的
 */
object EventBus {
    private val observers: AtomicRef<Map<KClass<*>, List<(Any) -> Unit>>> = atomic(mutableMapOf())

    fun <T : Any> observe(clazz: KClass<T>, obs: (T) -> Unit) {
        val obs = obs as (Any) -> Unit
        if (observers.value.containsKey(clazz)) {
            observers.update {
                val cur = it.toMutableMap()
                val list = cur[clazz]!!
                cur[clazz] = list + listOf(obs)
                cur
            }
        } else {
            observers.update {
                val cur = it.toMutableMap()
                cur[clazz] = listOf(obs)
                cur
            }
        }
    }

    inline fun <reified T : Any> observe(noinline obs: (T) -> Unit) {
        observe(T::class, obs)
    }

    fun <T : Any> removeObserver(clazz: KClass<T>, obs: (T) -> Unit) {
        observers.update {
            val cur = it.toMutableMap()
            // Removal matches by equality, so the same function instance given to observe must be
            // passed; a class with no list is left untouched.
            cur[clazz]?.let { list -> cur[clazz] = list - (obs as (Any) -> Unit) }
            cur
        }
    }

    fun <T : Any> post(clazz: KClass<T>, event: T) {
        observers.value[clazz]?.forEach {
            it(event)
        }
    }

    inline fun <reified T : Any> post(event: T) {
        post(T::class, event)
    }
}
