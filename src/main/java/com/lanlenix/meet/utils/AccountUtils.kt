/*
 * Saves and reads the login token and user id through SpUtils; isLogin treats an empty stored
 * token as logged out.
 */
package com.lanlenix.meet.utils

import com.lanlenix.baselibrary.utils.SpUtils

object AccountUtils {
    const val TOKEN = "token"
    const val USER_ID = "userId"

    fun isLogin(): Boolean {
        return SpUtils.getString(TOKEN) != ""
    }

    fun saveToken(token: String) {
        SpUtils.put(TOKEN, token)
    }

    val token: String
        get() = SpUtils.getString(TOKEN)!!

    fun saveUserId(userId: String) {
        SpUtils.put(USER_ID, userId)
    }

    val userId: String
        get() = SpUtils.getString(USER_ID)!!
}
