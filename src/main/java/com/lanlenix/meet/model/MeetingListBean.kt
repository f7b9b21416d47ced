/*
 * Mutable meeting record with epoch-second times and tbd flags; showTime builds a date-range
 * string and caches it in time.
 */
package com.lanlenix.meet.model

import com.lanlenix.baselibrary.utils.DateUtils
import java.util.Date

class MeetingListBean {

    var id: Long = 0
    var is_uncertain: Boolean = false
    var title: String = ""
    var brief: String = ""
    var start_time: Long = 0
    var start_time_tbd: Boolean = false
    var end_time: Long = 0
    var end_time_tbd: Boolean = false
    var location: String = ""
    var location_tbd: Boolean = false
    var thumb: String = ""// 封面缩略图
    var meeting_thumb: String = ""// 头像缩略图
    var invitation_thumb: String = "" // 邀请函缩略图
    var meeting_status: String = ""
    var time: String = ""
    var time_ago: String = ""
    var mark_id: String = ""

    val showTime: String
        get() {
        // Empty time means not yet built; any non-empty value is returned unchanged, even after
        // the times change.
        if (time == "") {
            // Seconds times 1000 gives Date its milliseconds; end 86400 formats one day after
            // start 0.
            time = DateUtils.formatDate("yyyy.MM.dd", Date(start_time * 1000)) + "-" + DateUtils.formatDate("yyyy.MM.dd", Date(end_time * 1000))
        }
        return time
        }

}
