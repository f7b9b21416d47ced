/*
 * Typed response envelope; showMsg returns msg unless it is empty, otherwise message.
 */
package com.lanlenix.baselibrary.model

data class ResponseData<out T>(
    val success: Boolean,
    val msg: String,
    val message: String,
    val code: Int = -1,
    val data: T
) {
    fun showMsg(): String {
        return if (msg != "") msg else message

    }
}
