/*
 * Shows an empty string as a dash placeholder.
 */
package com.lanlenix.meet.utils

fun String.isNull(): String {
    return if (this == "")
        "-"
    else this

}

/**
 * The JvmName stops a JVM signature clash with the extension function above.
 */
@JvmName("isNullOf")
fun isNull(str: String): String = str.isNull()
