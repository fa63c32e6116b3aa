/*
 * Turns connection-type updates from the net_state library into a two-valued NetState exposed as a
 * StateFlow. Until initNetworkViewModel is called with a coroutine scope, netState stays null.
 * That call builds a network-state repository and launches collection of its updates in the given
 * scope, so collection runs only while that scope is active. Each update is printed as a readable
 * message and then mapped to success or failure.
 */
package com.dralalio.food.support.proider.net

import com.zenderex.net_state.NetworkConnectionType
import com.zenderex.net_state.state.NetworkStateRepoBuilder
import com.zenderex.net_state.state.network
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class INetworkImpl : INetwork {
    private lateinit var viewModelScope: CoroutineScope
    /**
     * Starts as null, so readers must treat null as "not yet known" until the first update
     * arrives.
     */
    private val _networkState = MutableStateFlow<NetState?>(null)
    override val netState: StateFlow<NetState?> get() = _networkState
    /**
     * Each call creates a new repository and launches another collector, and all of them write the
     * same flow.
     */
    override fun initNetworkViewModel(mCoroutineScope: CoroutineScope) {
        viewModelScope = mCoroutineScope
        val repo = NetworkStateRepoBuilder()
            .create()

        viewModelScope.launch {
            repo.network().collect { networkConnectionType ->
                val message = when (networkConnectionType) {
                    is NetworkConnectionType.Unknown.WithoutLastNetwork -> {
                        "Network's state is Unknown and without the last available connection."
                    }

                    is NetworkConnectionType.Unknown.WithLastNetwork -> {
                        "Network's state is Unknown and with last known connection as ${networkConnectionType.lastKnown}."
                    }

                    is NetworkConnectionType.Known.Cellular -> {
                        "Network's state is Available through Cellular."
                    }

                    is NetworkConnectionType.Known.Wifi -> {
                        "Network's state is Available through WIFI."
                    }

                    is NetworkConnectionType.Known.Absent -> {
                        "Network's state is Absent."
                    }
                }
                println("connect state $message ")

                // Only Cellular and Wifi count as connected; both Unknown cases map to failure,
                // even when a last known network exists.
                when (networkConnectionType) {
                    is NetworkConnectionType.Unknown.WithoutLastNetwork -> {
                        _networkState.value = NetState.NetConnectFail
                    }

                    is NetworkConnectionType.Unknown.WithLastNetwork -> {
                        _networkState.value = NetState.NetConnectFail
                    }

                    is NetworkConnectionType.Known.Cellular -> {
                        _networkState.value = NetState.NetConnectSuccess
                    }

                    is NetworkConnectionType.Known.Wifi -> {
                        _networkState.value = NetState.NetConnectSuccess
                    }

                    is NetworkConnectionType.Known.Absent -> {
                        _networkState.value = NetState.NetConnectFail
                    }

                }
            }
        }
    }
}
