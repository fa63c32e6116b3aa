/*
 * Implements NetworkChecker by asking NetUtil afresh on every read, with no caching.
 */
package com.dralalio.food.utils

import com.dangbei.utils.NetUtil
import com.dralalio.food.NetworkChecker

class AndroidNetworkChecker : NetworkChecker{
    override val isNetworkAvailable: Boolean get() {
        return NetUtil.isNetworkAvailable()
    }
}
