/*
 * Checks that EventBus.removeObserver takes out only the given observer, leaving the others of the
 * same event type.
 */
package com.dralalio.food

import com.dralalio.food.common.event.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test

/** The app's event bus: observers by event type. */
class EventBusTest {
    private class Refresh(val page: Int)

    @Test
    fun removingOneObserverKeepsTheOthersOfItsType() {
        val seen = mutableListOf<String>()
        val first: (Refresh) -> Unit = { seen += "first ${it.page}" }
        val second: (Refresh) -> Unit = { seen += "second ${it.page}" }
        EventBus.observe(Refresh::class, first)
        EventBus.observe(Refresh::class, second)
        /**
         * Removes first by the same lambda reference it was added with.
         */
        EventBus.removeObserver(Refresh::class, first)
        EventBus.post(Refresh(2))
        assertEquals(listOf("second 2"), seen)
    }
}
