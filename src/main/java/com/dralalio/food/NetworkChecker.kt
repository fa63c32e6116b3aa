/*
 * Contract that reports, through one property, whether a network connection is currently
 * available.
 */
package com.dralalio.food

interface NetworkChecker {
    val isNetworkAvailable: Boolean
}
