/*
 * Runs the network state machine on top of BaseNetworkStateRepo, which is given lambdas for
 * initializing and deinitializing. Initializing creates a NetworkManager the first time, or reuses
 * the one held by a Deinitialized state, and starts collecting its connection types. Each emitted
 * type is folded into the current state through takeAndChangeState. All collectors hang off one
 * supervisor job, so deinitializing stops monitoring by cancelling its children before switching
 * state.
 */
package com.zenderex.net_state.state

import com.zenderex.net_state.NetworkConnectionType
import com.zenderex.net_state.NetworkManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

open class NetworkStateImplRepo(
    createNetworkManager: suspend () -> NetworkManager,
    coroutineContext: CoroutineContext,
) : BaseNetworkStateRepo(
    initialState = { NetworkStateImpl.NotInitialized },
    initialize = { inactive ->
        when (inactive) {
            is NetworkStateImpl.NotInitialized -> {
                // The manager is created only on the first initialization; later cycles reuse the
                // instance kept by the Deinitialized state.
                val networkManager = createNetworkManager()
                (this as NetworkStateImplRepo).startMonitoringNetworkManager(networkManager)
                inactive.startInitializing(networkManager)
            }
            is NetworkStateImpl.Deinitialized -> {
                (this as NetworkStateImplRepo).startMonitoringNetworkManager(inactive.networkManager)
                // Any other inactive state is returned unchanged by remain() below.
                inactive.reinitialize
            }
            else -> inactive.remain()
        }
    },
    deinitialize = { active ->
        // Stop all network monitoring started for the current manager
        (this as NetworkStateImplRepo).superVisorJob.cancelChildren()
        active.deinitialize
    },
    coroutineContext
) {

    // Parent of every monitoring coroutine. As a child of the context's Job it is cancelled with
    // that job. As a supervisor, one failing collector does not cancel it.
    private val superVisorJob = SupervisorJob(coroutineContext[Job])

    private fun startMonitoringNetworkManager(networkManager: NetworkManager) {
        // Every call gets a new scope that shares the supervisor, so cancelChildren in
        // deinitialize stops all collectors started so far, including those from earlier cycles.
        CoroutineScope(coroutineContext + superVisorJob).launch {
            networkManager.network.collect { networkConnectionType ->
                takeAndChangeState {
                    when (it) {
                        is NetworkState.Initializing -> {
                            // The first emission ends initializing, whatever its type.
                            it.initialized(networkConnectionType)
                        }
                        is NetworkState.Available -> {
                            when (networkConnectionType) {
                                is NetworkConnectionType.Known.Available -> {
                                    it.available(networkConnectionType)
                                }
                                is NetworkConnectionType.Known.Absent -> {
                                    // For example, Available followed by Absent moves to
                                    // Unavailable.
                                    it.unavailable
                                }
                                is NetworkConnectionType.Unknown -> {
                                    it.unknown(networkConnectionType.reason)
                                }
                            }
                        }
                        is NetworkState.Unavailable -> {
                            when (networkConnectionType) {
                                is NetworkConnectionType.Known.Available -> {
                                    it.available(networkConnectionType)
                                }
                                is NetworkConnectionType.Known.Absent -> {
                                    // Absent while already Unavailable keeps the same state
                                    // object.
                                    it.remain()
                                }
                                is NetworkConnectionType.Unknown -> {
                                    it.unknown(networkConnectionType.reason)
                                }
                            }
                        }
                        is NetworkState.Unknown -> {
                            when (networkConnectionType) {
                                is NetworkConnectionType.Known.Available -> {
                                    it.available(networkConnectionType)
                                }
                                is NetworkConnectionType.Known.Absent -> {
                                    it.unavailable
                                }
                                is NetworkConnectionType.Unknown -> {
                                    // Unknown is rebuilt with each new reason even when already
                                    // Unknown, unlike the Unavailable case, which remains.
                                    it.unknown(networkConnectionType.reason)
                                }
                            }
                        }
                        is NetworkState.Deinitialized,
                        is NetworkState.NotInitialized -> {
                            // Emissions that arrive while inactive are ignored by keeping the
                            // state.
                            it.remain()
                        }
                    }
                }
            }
        }
    }
}
