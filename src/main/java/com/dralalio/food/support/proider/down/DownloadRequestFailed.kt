/*
 * Exception subclass built from a message and an exception, passing only the message up.
 */
package com.dralalio.food.support.proider.down

internal class DownloadRequestFailed(message: String, internalException: Exception) :
    Exception(message)
