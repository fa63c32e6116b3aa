/*
 * Marks permission as granted by setting the state to true.
 */
package com.dralalio.food.ui.photograph

import androidx.compose.runtime.MutableState

/*授予权限*/
fun grantPermission(
    allowPermission: MutableState<Boolean>
) {
    allowPermission.value = true
}
/*授予权限*/
