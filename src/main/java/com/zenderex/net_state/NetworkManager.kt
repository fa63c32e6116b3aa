/*
 * Turns the default-network callbacks of ConnectivityManager into a cold flow. Each collection
 * sends the current type at once, registers a callback, and unregisters it when collection ends. A
 * network that has both transports counts as Wi-Fi. Anything that is neither maps to Unknown with
 * a reason.
 */
package com.zenderex.net_state

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Emits the default network's connection type now and on every change, while collected.
 */
class NetworkManager(context: Context) {
    /**
     * The !! makes construction throw if the service is not returned.
     */
    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!

    val network: Flow<NetworkConnectionType> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(connectionType(connectivityManager.getNetworkCapabilities(network)))
            }

            override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                trySend(connectionType(networkCapabilities))
            }

            override fun onLost(network: Network) {
                trySend(NetworkConnectionType.Known.Absent)
            }
        }
        // The current value is sent before registering, so a collector gets a value even if no
        // callback ever fires. With no active network, it gets Absent.
        trySend(connectivityManager.activeNetwork?.let { connectionType(connectivityManager.getNetworkCapabilities(it)) } ?: NetworkConnectionType.Known.Absent)
        connectivityManager.registerDefaultNetworkCallback(callback)
        // awaitClose keeps callbackFlow open until the collector cancels, and then removes the
        // callback.
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }

    private fun connectionType(capabilities: NetworkCapabilities?): NetworkConnectionType = when {
        // getNetworkCapabilities may return null, and that case maps to Unknown rather than
        // Absent.
        capabilities == null -> NetworkConnectionType.Unknown.WithoutLastNetwork("no capabilities")
        // Wi-Fi is checked first, so it wins when both transports are present.
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkConnectionType.Known.Wifi
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkConnectionType.Known.Cellular
        else -> NetworkConnectionType.Unknown.WithoutLastNetwork("neither wifi nor cellular")
    }
}
