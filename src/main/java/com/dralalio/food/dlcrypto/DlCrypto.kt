package com.dralalio.food.dlcrypto

import com.dralalio.food.support.proider.down.md5 as okioMd5
import okio.ByteString.Companion.decodeBase64 as okioDecodeBase64
import okio.ByteString.Companion.encodeUtf8

/**
 * URL-safe alphabet without padding, so the text can stand in a route's path segment or query.
 */
fun String.encodeBase64(): String = encodeUtf8().base64Url().trimEnd('=')

@JvmName("encodeBase64Text")
fun encodeBase64(text: String): String = text.encodeBase64()

/**
 * Takes either alphabet, with or without padding; text that is not Base64 gives "".
 */
fun String.decodeBase64(): String = okioDecodeBase64()?.utf8().orEmpty()

@JvmName("decodeBase64Text")
fun decodeBase64(text: String): String = text.decodeBase64()

/**
 * Lower-case hex digest of the UTF-8 bytes.
 */
fun String.md5(): String = okioMd5()
