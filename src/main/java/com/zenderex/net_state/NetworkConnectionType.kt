/*
 * A closed set of connection types: known (Wi-Fi, cellular or absent) or unknown. An unknown type
 * carries a reason and may remember the last available connection.
 */
package com.zenderex.net_state

sealed class NetworkConnectionType {

    sealed class Known : NetworkConnectionType() {
        sealed class Available : Known()
        data object Cellular : Available()
        data object Wifi : Available()
        data object Absent : Known()
    }

    sealed class Unknown : NetworkConnectionType() {
        abstract val reason: String

        data class WithLastNetwork(val lastKnown: Known.Available, override val reason: String) : Unknown()
        data class WithoutLastNetwork(override val reason: String) : Unknown()
    }
}
