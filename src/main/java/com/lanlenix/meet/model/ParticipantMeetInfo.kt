package com.lanlenix.meet.model

data class ParticipantMeetInfo(
        val company_name: String,
        val customer_code: String,
        val customer_id: String,
        val customer_name: String,
        val meeting_id: String,
        val meeting_name: String,
        val phone: String,
        val pic: String,
        val position: String,
        // 签到渠道 1：二维码  其他：名片
        var sign_channel: String,
        var sign_pic: String,
        // 签到状态 0：未签到  1：已签到
        var sign_status: String,
        var sign_time: String,
        val sponsor_type: String = "-",
        // 参观 0：否  1：是
        val visit: String,
        // 目的 1：HP  2：回传  3：OKY  4：赠送  其他：P
        val purpose: String,
        // 会议状态 0：筹划中  1：进行中  2：已结束
        val meeting_status: String,
        // 0：普通参与者  1：负责人
        val identity: String) {

    /**
     * Adds a leading slash so the position can follow a name directly, and adds nothing when
     * position is empty.
     */
    fun getShowPosition(): String {
        if (position == "") {
            return ""
        }
        return "/" + position
    }

    fun isSign(): Boolean {
        return sign_status == "1"
    }

    fun getSignChannel(): String {
        // Only "1" means QR code; every other value, empty included, reads as "名片".
        return if (sign_channel == "1") "二维码" else "名片"
    }

    // 参观 0：否  1：是
    fun isVisit(): String {
        return if (visit == "1") "是" else "否"
    }

    // 目的 1：HP  2：回传  3：OKY  4：赠送  其他：P
    fun purposeStatus(): String {
        // Any code outside "1" to "4", including an empty string, falls through to "P".
        when (purpose) {
            "1" -> return "HP"
            "2" -> return "回传"
            "3" -> return "OKY"
            "4" -> return "赠送"
        }
        return "P"
    }

    // 会议状态 0：筹划中  1：进行中  2：已结束
    fun meetStatus(): String {
        // Every status other than "0" or "1", even an unknown one, shows as "已结束".
        return when (meeting_status) {
            "0" -> "筹划中"
            "1" -> "进行中"
            else -> "已结束"
        }
    }

    // 0：普通参与者  1：负责人
    fun isIdentity(): Boolean {
        return identity == "1"
    }
}
