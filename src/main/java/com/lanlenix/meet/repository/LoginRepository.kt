/*
 * Exposes login as a suspend call that wraps the service's login request in request.
 */
package com.lanlenix.meet.repository

import com.lanlenix.meet.net.MeetHttpClient

class LoginRepository : BaseRepository() {

    /**
     * 登录接口
     */
    suspend fun toLogin(username: String, password: String) = request {
        MeetHttpClient.service.login(username, password)
    }
}
