package com.lanlenix.meet.repository

import com.lanlenix.meet.model.Update
import com.lanlenix.meet.net.MeetListHttpClient
import p6.b0_2
import result.ApiResult

class VersionRepository: BaseRepository() {
    suspend fun checkVersion(appVersion: b0_2, deviceType: b0_2): ApiResult<Update.UpdateInfo> {
        // The call goes through request in BaseRepository, which wraps it into ApiResult.
        return request {
            MeetListHttpClient.client.getApi().checkVersion(appVersion, deviceType)
        }
    }
}
