/*
 * Lazily builds one Retrofit per client object from a subclass-supplied base URL and header
 * interceptor, and converts bodies with Gson. Its OkHttp client caches responses under the
 * application's cache directory and uses 60-second connect, read and write timeouts. It also
 * retries failed connections.
 */
package com.lanlenix.baselibrary.net

import com.lanlenix.baselibrary.BuildConfig
import com.lanlenix.meet.SmmMeetApplication
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

abstract class RetrofitClient {
    private var retrofitInstance: Retrofit? = null

    /**
     * Read only on the first retrofit access, so later changes to the returned URL have no effect
     * on the cached instance.
     */
    abstract fun setBaseUrl(): String
    abstract fun setHeadInterceptor(): Interceptor

    val retrofit: Retrofit
        get() {
            if (retrofitInstance == null) {
                retrofitInstance = Retrofit.Builder()
                    .baseUrl(setBaseUrl())
                    .client(getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            }
            return retrofitInstance!!
        }


    private fun getOkHttpClient(): OkHttpClient {
        val logging = HttpLoggingInterceptor()
        logging.level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        val builder = OkHttpClient().newBuilder()
        // The !! makes the first retrofit access throw a NullPointerException if getContext
        // returns null.
        val cacheFile = File(SmmMeetApplication.getContext()!!.cacheDir, "cache")
        // 1024 * 1024 * 50 = 52,428,800 bytes, the size limit of the response cache.
        val cache = Cache(cacheFile, 1024L * 1024 * 50)
        builder.cache(cache)
        builder.connectTimeout(60, TimeUnit.SECONDS)
        builder.readTimeout(60, TimeUnit.SECONDS)
        builder.writeTimeout(60, TimeUnit.SECONDS)
        builder.addInterceptor(setHeadInterceptor())
        // Added after the header interceptor, so logged requests include those headers; debug
        // builds log full request and response bodies, release builds nothing.
        builder.addInterceptor(logging)
        builder.retryOnConnectionFailure(true)
        return builder.build()
    }

}
