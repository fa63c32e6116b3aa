/*
 * Implements the network state machine. NotInitialized leads to Initializing, which settles into
 * Available, Unavailable or Unknown, and these can move between each other. Any Active state can
 * become Deinitialized, which can reinitialize into Initializing. Each state offers only the moves
 * allowed from it, and it hands the NetworkManager on so that the next state can be built. States
 * do no I/O; they only construct their successors.
 */
package com.zenderex.net_state.state

import com.zenderex.net_state.NetworkConnectionType
import com.zenderex.net_state.NetworkManager

sealed class NetworkStateImpl {

    data object NotInitialized : NetworkStateImpl(), NetworkState.NotInitialized {
        /**
         * NotInitialized holds no manager, so the caller supplies one here, and every later state
         * carries it forward.
         */
        fun startInitializing(networkManager: NetworkManager): NetworkState = Initializing(networkManager)
    }

    class Deinitialized(val networkManager: NetworkManager) : NetworkStateImpl(), NetworkState.Deinitialized {
        /**
         * A getter, so each read builds a new Initializing.
         */
        val reinitialize: NetworkState get() = Initializing(networkManager)
    }

    sealed class Active(val networkManager: NetworkManager) : NetworkStateImpl() {
        /**
         * Available from Initializing and from every Initialized state, since both extend Active.
         */
        val deinitialize: NetworkState.Deinitialized get() = Deinitialized(networkManager)
    }

    class Initializing(networkManager: NetworkManager) : Active(networkManager), NetworkState.Initializing {
        /**
         * For example, Wifi gives Available(Wifi), Absent gives Unavailable, and any Unknown type
         * is kept with its reason.
         */
        override fun initialized(networkConnectionType: NetworkConnectionType): NetworkState.Initialized =
            when (networkConnectionType) {
                is NetworkConnectionType.Known.Available -> Available(networkConnectionType, networkManager)
                is NetworkConnectionType.Known.Absent -> Unavailable(networkManager)
                is NetworkConnectionType.Unknown -> Unknown(networkConnectionType, networkManager)
            }
    }

    /**
     * Any Initialized state can move to any of the three. For example, unknown("x") on
     * Available(Wifi) gives WithLastNetwork(Wifi, "x"). On Unknown(WithLastNetwork(Cellular,
     * "a")), unknown("b") gives WithLastNetwork(Cellular, "b"). On Unavailable, it gives
     * WithoutLastNetwork("x").
     */
    sealed class Initialized(
        val networkConnectionType: NetworkConnectionType,
        networkManager: NetworkManager
    ) : Active(networkManager) {
        /**
         * A getter, so each read builds a new Unavailable.
         */
        val unavailable: NetworkState.Unavailable get() = Unavailable(networkManager)

        fun available(networkConnectionType: NetworkConnectionType.Known.Available): NetworkState.Available =
            Available(networkConnectionType, networkManager)

        // The last available connection is kept while the network is unknown.
        fun unknown(reason: String): NetworkState.Unknown = Unknown(
            when (val last = networkConnectionType) {
                is NetworkConnectionType.Known.Available -> NetworkConnectionType.Unknown.WithLastNetwork(last, reason)
                is NetworkConnectionType.Unknown.WithLastNetwork -> NetworkConnectionType.Unknown.WithLastNetwork(last.lastKnown, reason)
                else -> NetworkConnectionType.Unknown.WithoutLastNetwork(reason)
            },
            networkManager
        )
    }

    class Available(networkConnectionType: NetworkConnectionType.Known.Available, networkManager: NetworkManager) :
        Initialized(networkConnectionType, networkManager), NetworkState.Available

    /**
     * Its type is always Absent, so calling unknown() on it remembers no earlier connection.
     */
    class Unavailable(networkManager: NetworkManager) :
        Initialized(NetworkConnectionType.Known.Absent, networkManager), NetworkState.Unavailable

    class Unknown(networkConnectionType: NetworkConnectionType.Unknown, networkManager: NetworkManager) :
        Initialized(networkConnectionType, networkManager), NetworkState.Unknown
}
