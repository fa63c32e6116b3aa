package com.zenderex.net_state.flow

import com.zenderex.net_state.state.NetworkState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

/**
 * Leaves out the states that carry no connection type (not initialized, initializing, deinitialized).
 */
fun Flow<NetworkState>.filterOnlyImportant(): Flow<NetworkState.Initialized> = filterIsInstance()
