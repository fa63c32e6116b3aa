/*
 * Broadcasts IEvent values to all current collectors of events; with no replay or buffer, events
 * published while nobody collects are dropped.
 */
package com.dralalio.food.common.event

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * 基于Flow，
 * 统一分类？ 基类，可以区分？还是后面统一按类型分流？
 */
object FlowEventBus {
    private val mEvents = MutableSharedFlow<IEvent>()
    val events: SharedFlow<IEvent> = mEvents.asSharedFlow()

    suspend fun publishEvent(event: IEvent) {
        mEvents.emit(event)
    }
}
