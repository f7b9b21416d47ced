/*
 * Sends the app version and device type to MeetListHttpClient's checkVersion service call through
 * the request helper, returning its ResponseData wrapping update info.
 */
package com.lanlenix.meet.repository

import com.lanlenix.meet.model.Update
import com.lanlenix.meet.net.MeetListHttpClient
import com.lanlenix.baselibrary.model.ResponseData
import okhttp3.RequestBody

class VersionRepository: BaseRepository() {
    suspend fun checkVersion(appVersion: RequestBody, deviceType: RequestBody): ResponseData<Update.UpdateInfo> {
        return request {
            MeetListHttpClient.service.checkVersion(appVersion, deviceType)
        }
    }
}
