/*
 * Declares FoodIcon as an empty singleton object in this package.
 */
package com.dralalio.food.theme

object FoodIcon
