/*
 * Shared fade-in and fade-out transitions, each built once at top level.
 */
package com.dralalio.food.support

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition

val fadeIn: EnterTransition = androidx.compose.animation.fadeIn()
val fadeOut: ExitTransition = androidx.compose.animation.fadeOut()
