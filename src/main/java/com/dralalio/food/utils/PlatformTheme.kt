/*
 * Declares PlatformTheme, a class with no properties or behavior.
 */
package com.dralalio.food.utils

class PlatformTheme() {
}
