/*
 * Sends sign-in calls to MeetHttpClient as suspend calls, each in an inherited wrapper. A scanned
 * cipher string goes to scanQrCode, a customer's check-in goes to meetSign, and a new
 * participant's details go to meetRegister.
 */
package com.lanlenix.meet.repository

import com.lanlenix.meet.net.MeetHttpClient

class SignRepository : BaseRepository() {

    /**
     * 扫码识别二维码信息，用户信息
     */
    suspend fun scanCode(cipher: String) = request {
        MeetHttpClient.service.scanQrCode(cipher)
    }

    /**
     * 会议用户签到接口
     */
    suspend fun sign(customer_id: String, meeting_id: String, sign_channel: String) = request {
        // Customer, meeting and channel are passed by position in this order.
        MeetHttpClient.service.meetSign(customer_id, meeting_id, sign_channel)
    }

    /**
     * 会议中新增参与人员信息
     */
    suspend fun meetRegister(
        meeting_no: String,
        company: String,
        name: String,
        position: String,
        phone: String,
        amount: Float
    ) = requestInfo {
        // Uses requestInfo, not request. Arguments are passed by position, so keep this order.
        MeetHttpClient.service.meetRegister(
            meeting_no,
            company,
            name,
            position,
            phone,
            amount
        )
    }

}
