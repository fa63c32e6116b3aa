/*
 * Moves back one destination through the navigation controller.
 */
package com.dralalio.food.ui.photograph

import androidx.navigation.NavController

/*导航返回*/
fun navigateUp(
    navController: NavController
) {
    navController.navigateUp()
}
/*导航返回*/
