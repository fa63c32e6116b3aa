/*
 * Holds shared app resources, here a single vector painter used as the icon.
 */
package com.dralalio.food.common

import androidx.compose.ui.graphics.vector.VectorPainter

class AppResources(val icon: VectorPainter)
