/*
 * Pairs an integer length with an initially empty meeting list.
 */
package com.lanlenix.meet.model

import java.util.ArrayList

class MeetResult {
    var length: Int = 0
    var meeting_list: ArrayList<MeetingListBean> = ArrayList()
}
