package com.lanlenix.meet.model

/**
 * 签到情况统计
 */
data class SignInfo(
    val total: Int,
    val signed: Int,
    val unsign: Int
)
