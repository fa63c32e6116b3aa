/*
 * Counts collectors under a mutex. Only the collector that takes the count from 0 runs initialize,
 * and only when the state is Inactive. Each collector mirrors the shared StateFlow. The one that
 * takes the count back to 0 runs deinitialize, but only on an Active state. initialize and
 * deinitialize run while the mutex is held, and Mutex is not reentrant, so neither may call
 * takeAndChangeState directly.
 */
package com.zenderex.net_state.state

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * A flow of the current NetworkState: the first collector initializes it, the last one leaving
 * deinitializes it. Every change goes through takeAndChangeState, one at a time.
 */
open class BaseNetworkStateRepo(
    initialState: () -> NetworkState,
    private val initialize: suspend BaseNetworkStateRepo.(NetworkState.Inactive) -> NetworkState,
    private val deinitialize: suspend BaseNetworkStateRepo.(NetworkState.Active) -> NetworkState,
    val coroutineContext: CoroutineContext,
) : Flow<NetworkState> {
    private val mutex = Mutex()
    private val state = MutableStateFlow(initialState())
    /**
     * Read and written only inside takeAndChangeState, under the mutex.
     */
    private var collectors = 0

    suspend fun takeAndChangeState(change: suspend (NetworkState) -> NetworkState) {
        // Concurrent changes run one after another, and each one sees the result of the one
        // before.
        mutex.withLock { state.value = change(state.value) }
    }

    override suspend fun collect(collector: FlowCollector<NetworkState>) {
        // Post-increment: only the move from 0 to 1 can start initialize.
        takeAndChangeState { if (collectors++ == 0 && it is NetworkState.Inactive) initialize(it) else it }
        try {
            state.collect(collector)
        } finally {
            // NonCancellable lets the count drop and deinitialize run even when the collector was
            // cancelled. Without it, the count would stay too high.
            withContext(NonCancellable) {
                // Pre-decrement: only the move from 1 to 0 can start deinitialize.
                takeAndChangeState { if (--collectors == 0 && it is NetworkState.Active) deinitialize(it) else it }
            }
        }
    }
}
