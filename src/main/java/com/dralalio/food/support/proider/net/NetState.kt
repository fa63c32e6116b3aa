/*
 * Two-state connection result published by the network monitor: connection failed or succeeded.
 */
package com.dralalio.food.support.proider.net

sealed class NetState {
    data object NetConnectFail : NetState()
    data object NetConnectSuccess : NetState()

}
