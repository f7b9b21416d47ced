/*
 * Data-less response envelope; showMsg falls back to message when msg is empty.
 */
package com.lanlenix.baselibrary.model

data class ResponseInfo(
    val success: Boolean,
    val code: Int = -1,
    val msg: String,
    val message: String,
) {
    fun showMsg(): String {
        return if (msg != "") msg else message

    }
}
