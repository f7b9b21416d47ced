/*
 * One person's meeting sign-in record kept as raw strings; two getters recompute readable status
 * and channel values on each access.
 */
package com.lanlenix.meet.model

data class PersonSignInfo(
    val company_name: String,
    val customer_id: String,
    val customer_name: String,
    val meeting_id: String,
    val meeting_name: String,
    val phone: String,
    val position: String,
    val sign_status: String,//签到状态 1为已签到
    val sign_time: String,
    val sign_channel: String,//签到方式 1：二维码，否则：名片
    val pic: String,
    val sign_pic: String
) {
    /**
     * Only an exact "1" counts as signed, so "01" or an empty status reads as unsigned.
     */
    val isSign: Boolean
        get() = sign_status == "1"//签到

    val signChannel: String
        get() = if (sign_channel == "1") "二维码" else "名片"
}
