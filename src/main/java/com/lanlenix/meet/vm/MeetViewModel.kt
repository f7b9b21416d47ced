/*
 * Wraps MeetRepository calls for meeting lists, participant review lists and sign-in lists, each
 * run inside launchUI. Every fetch writes the response's data into a lazily created
 * MutableLiveData and returns that same instance, so repeated calls reuse one observable per list
 * rather than creating new ones. getMeetLiveData and the no-argument getParticipantSignList return
 * those holders without starting a request, so a view can observe them before or after a fetch.
 */
package com.lanlenix.meet.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.lanlenix.baselibrary.vm.BaseViewModel
import com.lanlenix.meet.model.MeetResult
import com.lanlenix.meet.model.ParticipantMeetInfo
import com.lanlenix.meet.model.ParticipantMeetResult
import com.lanlenix.meet.model.PersonSignInfo
import com.lanlenix.meet.repository.MeetRepository

class MeetViewModel : BaseViewModel() {
    private val repository by lazy { MeetRepository() }
    private val participantMeetList by lazy {
        MutableLiveData<ParticipantMeetResult<ParticipantMeetInfo>>()
    }

    private val personSignInfo by lazy { MutableLiveData<ParticipantMeetResult<PersonSignInfo>>() }

    private val meetListResult by lazy { MutableLiveData<MeetResult>() }

    /**
     * The default empty meeting_title is forwarded to the repository as is.
     */
    fun getMeetList(meeting_title: String = ""): LiveData<MeetResult> {
        launchUI {
            val result = repository.getMeetList(meeting_title)
            meetListResult.value = result.data
        }
        return meetListResult
    }

    fun getMeetLiveData(): LiveData<MeetResult> = meetListResult

    /**
     * 参会回顾列表
     */
    fun getParticipantMeetList(
        customerId: String? = "",
        keyword: String = "",
        page: Int = 1,
        limit: Int = 10
    ): LiveData<ParticipantMeetResult<ParticipantMeetInfo>> {
        launchUI {
            val result = repository.getParticipantMeetList(
                customerId,
                keyword,
                page,
                limit
            )
            // The new value is assigned, not appended, so loading page 2 replaces page 1's data in
            // this holder.
            participantMeetList.value = result.data
        }
        return participantMeetList
    }

    /**
     * 签到列表
     */
    fun getParticipantSignList(
        meeting_no: String,
        pic: String = "",
        name: String = "",
        company: String = "",
        phone: String = "",
        sign_status: String = "",
        page: Int = 1,
        limit: Int = 10
    ): LiveData<ParticipantMeetResult<PersonSignInfo>> {
        launchUI {
            val result = repository.getParticipantSignList(
                meeting_no,
                pic, name, company, phone, sign_status, page, limit
            )
            // Empty filter strings are forwarded as given, and only meeting_no must be supplied by
            // the caller.
            personSignInfo.value = result.data
        }
        return personSignInfo
    }

    fun getParticipantSignList(): LiveData<ParticipantMeetResult<PersonSignInfo>> {
        return personSignInfo
    }
}
