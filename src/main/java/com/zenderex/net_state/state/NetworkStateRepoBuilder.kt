/*
 * Builds a NetworkStateImplRepo from a lambda that makes a NetworkManager on Utils.getApp(),
 * paired with Dispatchers.Main.
 */
package com.zenderex.net_state.state

import com.dangbei.utils.Utils
import com.zenderex.net_state.NetworkManager
import kotlinx.coroutines.Dispatchers

class NetworkStateRepoBuilder {
    fun create(): NetworkStateImplRepo = NetworkStateImplRepo({ NetworkManager(Utils.getApp()) }, Dispatchers.Main)
}
