/*
 * Fetches meeting data through suspend calls. A title-filtered meeting list comes from the
 * separate MeetListHttpClient service. Paged participant meeting lists and participant sign lists
 * come from MeetHttpClient. Each call is wrapped in an inherited request helper.
 */
package com.lanlenix.meet.repository

import com.lanlenix.meet.net.MeetHttpClient
import com.lanlenix.meet.net.MeetListHttpClient

class MeetRepository : BaseRepository() {


    /**
     * 获取会议信息列表接口
     */
    suspend fun getMeetList(meeting_title: String?) = requestMeet(false) {
        // Only this call goes through requestMeet(false) instead of request, and a null title is
        // passed on unchanged.
        MeetListHttpClient.service.getMeetList(meeting_title = meeting_title)
    }

    /**
     * 获取参会人员的会议列表
     */
    suspend fun getParticipantMeetList(
        customerId: String?,
        keyword: String,
        page: Int,
        limit: Int
    ) = request {
        MeetHttpClient.service.getParticipantMeetList(customerId, keyword, page, limit)
    }

    /**
     * 获取会议中参会人员接口列表
     */
    suspend fun getParticipantSignList(
        meeting_no: String,
        pic: String = "",
        name: String = "",
        company: String = "",
        phone: String = "",
        sign_status: String = "",
        page: Int = 1,
        limit: Int = 10
    ) = request {
        // The defaults leave every filter empty and ask for page 1 of 10, and the arguments go in
        // by position.
        MeetHttpClient.service.participantListInfo(
            meeting_no,
            pic,
            name,
            company,
            phone,
            sign_status,
            page,
            limit
        )
    }
}
