/*
 * Shows the flow bus in use: test logs each NavigationEvent it collects, and send publishes one.
 */
package com.dralalio.food.common.event

import co.touchlab.kermit.Logger
import kotlinx.coroutines.flow.filter

class EventSample {
    suspend fun test() {
        FlowEventBus.events.filter { it is NavigationEvent }.collect {
            Logger.d { "Received NavigationEvent" }
        }
    }

    suspend fun send() {
        FlowEventBus.publishEvent(NavigationEvent())
    }
}
