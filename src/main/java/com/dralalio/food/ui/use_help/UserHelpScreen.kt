/*
 * Renders a screen whose only content is a titled status bar inside a themed box, and its back
 * action leaves the screen.
 */
package com.dralalio.food.ui.use_help

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import com.dralalio.food.utils.foodTheme
import com.dralalio.food.view.FoodStatusBar

@Composable
fun UserHelpScreen(navController: NavController) {
    Box(modifier = Modifier.foodTheme(), contentAlignment = Alignment.TopStart) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // navigateUp returns to the previous destination on this NavController's back stack,
            // so the screen must be reached through that controller.
            FoodStatusBar(
                "帮助",
                onBackCallback = {
                    navController.navigateUp()
                },
            )
        }
    }
}
