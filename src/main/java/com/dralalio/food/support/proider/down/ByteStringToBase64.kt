/*
 * Hex-to-Base64 conversion and a lowercase hex MD5 digest of a string's UTF-8 bytes.
 */
package com.dralalio.food.support.proider.down

import io.ktor.util.encodeBase64
import okio.ByteString.Companion.encodeUtf8

/**
 * Each two hex digits become one byte, e.g. "0aff" gives 0x0A and 0xFF, which encode to "Cv8=".
 */
fun String.byteStringToBase64() = this.chunked(2).map { it.toInt(16).toByte() }.toByteArray().encodeBase64()

fun String.md5() = this.encodeUtf8().md5().hex()
