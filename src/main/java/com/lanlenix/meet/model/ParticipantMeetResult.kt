/*
 * Generic page of items with limit, page, total and SignInfo.
 */
package com.lanlenix.meet.model

data class ParticipantMeetResult<T>(
        val limit: Int,
        val list: List<T>,
        val page: Int,
        val total: Int,
        val statistics: SignInfo)
