/*
 * Contract for requesting an app update from an AppUpdateBean and installing from a file path.
 */
package com.dralalio.food

import androidx.compose.runtime.Composable
import com.dralalio.food.support.proider.bean.AppUpdateBean

interface UpdateChecker {
    fun requestUpdate(data: AppUpdateBean)

    @Composable
    fun installApp(path: String)
}
