/*
 * Channel, sign_pic and time of one sign-in, each kept as a string.
 */
package com.lanlenix.meet.model

data class SignResultInfo(
    val sign_channel: String,
    val sign_pic: String,
    val sign_time: String
)
