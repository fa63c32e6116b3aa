/*
 * Declares an init step that takes a coroutine scope, plus a read-only StateFlow of nullable
 * NetState values.
 */
package com.dralalio.food.support.proider.net

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * Description: 网络的公共接口
 */
interface INetwork {

    fun initNetworkViewModel(mCoroutineScope: CoroutineScope)

    val netState: StateFlow<NetState?>

}
