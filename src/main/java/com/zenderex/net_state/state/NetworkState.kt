/*
 * Models network monitoring as a sealed state machine with inactive states (not yet or no longer
 * initialized) and active ones (initializing, or initialized as available, unavailable or
 * unknown). Each state exposes only the transitions that may follow it. The flow extensions reduce
 * a state stream to connection types and an online flag.
 */
package com.zenderex.net_state.state

import com.zenderex.net_state.NetworkConnectionType
import com.zenderex.net_state.flow.filterOnlyImportant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

sealed interface NetworkState {
    fun remain(): NetworkState = this

    sealed interface Inactive : NetworkState
    sealed interface Active : NetworkState {
        val deinitialize: Deinitialized
    }

    sealed interface Initialized : Active {
        val networkConnectionType: NetworkConnectionType
        val unavailable: Unavailable
        fun available(networkConnectionType: NetworkConnectionType.Known.Available): Available
        fun unknown(reason: String): Unknown
    }

    interface NotInitialized : Inactive
    interface Deinitialized : Inactive
    interface Initializing : Active {
        fun initialized(networkConnectionType: NetworkConnectionType): Initialized
    }

    interface Available : Initialized
    interface Unavailable : Initialized
    interface Unknown : Initialized
}

fun Flow<NetworkState>.network(): Flow<NetworkConnectionType> {
    return filterOnlyImportant()
        .map { it.networkConnectionType }
        .distinctUntilChanged()
}

fun Flow<NetworkState>.online(): Flow<Boolean> {
    // Only a known available connection counts as online; absent and unknown both give false.
    return network().map { it is NetworkConnectionType.Known.Available }
}
