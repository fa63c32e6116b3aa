/*
 * Declares a sealed interface with no members.
 */
package com.dralalio.food

sealed interface FoodInterface
