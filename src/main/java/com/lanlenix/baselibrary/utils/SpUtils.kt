package com.lanlenix.baselibrary.utils

import com.tencent.mmkv.MMKV

/**
 * Key-value storage on MMKV, which the application initializes; an unset key reads as "".
 */
object SpUtils {

    fun getString(key: String): String? = MMKV.defaultMMKV().decodeString(key, "")

    fun put(key: String, value: String) {
        // Writes to the default instance, which is the same one getString reads.
        MMKV.defaultMMKV().encode(key, value)
    }
}
