// Stands in for dev.zwander.kotlin.file (not served): a platform file is a java.io.File here.
package dev.zwander.kotlin.file

import java.io.File

typealias IPlatformFile = File

fun PlatformFile(file: File): IPlatformFile = file
