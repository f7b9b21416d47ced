/*
 * Formats a date by pattern in the default locale, one new formatter per call.
 */
package com.lanlenix.baselibrary.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {

    fun formatDate(pattern: String, date: Date): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)
}
