/*
 * Declares the HTTP endpoints as Retrofit suspend functions, so callers run them in a coroutine
 * and get the parsed body back. MeetHttpClient and MeetListHttpClient each build a service from
 * this same interface against their own base URL, so a path's host depends on which client's
 * service is called. Defaulted meeting_token and user_id are read from AccountUtils at each call.
 */
package com.lanlenix.meet.net

import com.lanlenix.baselibrary.model.ResponseData
import com.lanlenix.baselibrary.model.ResponseInfo
import com.lanlenix.meet.model.LoginInfo
import com.lanlenix.meet.model.MeetResult
import com.lanlenix.meet.model.ParticipantMeetInfo
import com.lanlenix.meet.model.ParticipantMeetResult
import com.lanlenix.meet.model.PersonSignInfo
import com.lanlenix.meet.model.QrCodeInfo
import com.lanlenix.meet.model.SignResultInfo
import com.lanlenix.meet.model.Update
import com.lanlenix.meet.utils.AccountUtils
import okhttp3.RequestBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface HttpService {

    /**
     * Form-encoded POST, so the credentials travel in the request body rather than the URL.
     */
    @FormUrlEncoded
    @POST("meeting/meeting/api/app/login")
    suspend fun login(
        @Field("username") username: String,
        @Field("password") password: String,
    ): ResponseData<LoginInfo>

    /**
     * A null meeting_title leaves the parameter out, while the empty-string default still sends it
     * blank.
     */
    @GET("appcenter/meetings/coming_upcoming")
    suspend fun getMeetList(
        @Query("language") language: String = "1",
        @Query("is_show_app") is_show_app: String = "1",
        @Query("meeting_title") meeting_title: String? = "",
    ): ResponseData<MeetResult>

    /**
     * Every filter is sent even when empty; page and limit go out as decimal text, and the token
     * and user id are added here as well as in the interceptor headers.
     */
    @GET("meeting/meeting/api/app/search_participant_sign_info_list")
    suspend fun participantListInfo(
        @Query("meeting_no") meetingNo: String,
        @Query("pic") pic: String,
        @Query("name") name: String,
        @Query("company") company: String,
        @Query("phone") phone: String,
        @Query("sign_status") sign_status: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("meeting_token") meeting_token: String = AccountUtils.token,
        @Query("user_id") user_id: String = AccountUtils.userId,
    ): ResponseData<ParticipantMeetResult<PersonSignInfo>>

    /**
     * Retrofit URL-encodes the query value, so the scanned text can be passed unchanged.
     */
    @GET("meeting/meeting/api/app/sign/identify_qr_code")
    suspend fun scanQrCode(
        @Query("cipher") cipher: String,
    ): ResponseData<QrCodeInfo>

    /**
     * A null customerId leaves customer_id out of the URL entirely.
     */
    @GET("meeting/meeting/api/app/sign/search_sign_participant_list")
    suspend fun getParticipantMeetList(
        @Query("customer_id") customerId: String?,
        @Query("keyword") keyword: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("meeting_token") meeting_token: String = AccountUtils.token,
        @Query("user_id") user_id: String = AccountUtils.userId,
    ): ResponseData<ParticipantMeetResult<ParticipantMeetInfo>>

    @FormUrlEncoded
    @POST("meeting/meeting/api/app/sign/sign")
    suspend fun meetSign(
        @Field("customer_id") customer_id: String,
        @Field("meeting_id") meeting_id: String,
        @Field("sign_channel") sign_channel: String,
        @Field("meeting_token") meeting_token: String = AccountUtils.token,
        @Field("user_id") user_id: String = AccountUtils.userId,
    ): ResponseData<SignResultInfo>

    /**
     * amount is written with toString, e.g. 2.5f becomes 2.5 and 3f becomes 3.0; the reply is a
     * bare ResponseInfo, not ResponseData.
     */
    @FormUrlEncoded
    @POST("meeting/meeting/api/app/sence_register")
    suspend fun meetRegister(
        @Field("meeting_no") meeting_no: String,
        @Field("company") company: String,
        @Field("name") name: String,
        @Field("position") position: String,
        @Field("phone") phone: String,
        @Field("amount") amount: Float,
        @Field("meeting_token") meeting_token: String = AccountUtils.token,
        @Field("user_id") user_id: String = AccountUtils.userId,
    ): ResponseInfo

    /**
     * Multipart, so callers must wrap both values in RequestBody; each becomes its own named part.
     */
    @Multipart
    @POST("appcenter/app/check_version")
    suspend fun checkVersion(
        @Part("app_version") appVersion: RequestBody,
        @Part("device_type") deviceType: RequestBody,
    ): ResponseData<Update.UpdateInfo>
}
