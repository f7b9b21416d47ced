// Stand-in for MMKV (com.tencent.mmkv.MMKV): the real one is a native Android library that does not
// load on the JVM. This one keeps the members the app calls and stores the values for real in one
// SharedPreferences file of the application.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val prefs: SharedPreferences) {

    /** Writes at once; returns whether the value was stored. */
    fun encode(key: String, value: String?): Boolean = prefs.edit().putString(key, value).commit()

    fun decodeString(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)

    companion object {
        private const val PREFS_NAME = "mmkv.default"
        private var appContext: Context? = null

        /** Must run before defaultMMKV(); returns the storage root, like the real library. */
        @JvmStatic
        fun initialize(context: Context): String {
            appContext = context.applicationContext ?: context
            return context.filesDir.absolutePath + "/mmkv"
        }

        @JvmStatic
        fun defaultMMKV(): MMKV {
            val context = appContext ?: throw IllegalStateException("You should Call MMKV.initialize() first.")
            return MMKV(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE))
        }
    }
}
