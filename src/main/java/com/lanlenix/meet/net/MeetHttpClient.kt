/*
 * Singleton Retrofit client for the meeting server that picks the base URL, adds token headers to
 * each request, and exposes HttpService built from the inherited retrofit.
 */
package com.lanlenix.meet.net

import com.lanlenix.baselibrary.net.RetrofitClient
import com.lanlenix.meet.BuildConfig
import com.lanlenix.meet.utils.AccountUtils
import okhttp3.Interceptor
import okhttp3.Response

object MeetHttpClient : RetrofitClient() {

    val service by lazy { retrofit.create(HttpService::class.java) }

    override fun setBaseUrl(): String {
        // A meet.server system property wins over the build type; MeetListHttpClient reads the
        // same property, so setting it sends both clients to one host.
        return System.getProperty("meet.server") ?: if (BuildConfig.DEBUG) {
            "https://meet-test.example/"
        } else {
            "https://meet.example/"
        }
    }

    override fun setHeadInterceptor(): Interceptor {
        return object : Interceptor{
            override fun intercept(chain: Interceptor.Chain): Response {
                val original = chain.request()

                val requestBuilder = original.newBuilder()
                    .header("meeting_token", AccountUtils.token)
                    .header("user_id", AccountUtils.userId)
                    .build()

                return chain.proceed(requestBuilder)
            }
        }
    }
}
