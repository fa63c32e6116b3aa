/*
 * Gives the current time as epoch milliseconds or as a formatted string. Three Long extensions
 * sort an epoch-millisecond timestamp by how many UTC calendar days separate it from now: under 3,
 * 3 to 6, or 7 and more. They compare year and day-of-year rather than elapsed hours, so 23:59
 * yesterday counts as one day ago.
 */
package com.dralalio.food.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

object DateTimeUtil {
    /**
     * 获取系统当前时间 13位数
     */
    fun currentTime(): Long {
        return System.currentTimeMillis()
    }

    fun currentTimeStrFormat(format: String): String {
        // Formats with English month and day names in the device's default time zone.
        return SimpleDateFormat(format, Locale.ENGLISH).format(Date())
    }
}

fun Long.inThreeDays(): Boolean {
    val now = Clock.System.now().toLocalDateTime(TimeZone.UTC)
    val that = Instant.fromEpochMilliseconds(this).toLocalDateTime(TimeZone.UTC)
    // Length of the timestamp's year, used to carry the day count across a single year boundary.
    val thatYearDays = if ((that.year % 4 == 0 && that.year % 100 != 0) || that.year % 400 == 0) {
        366
    } else {
        365
    }
    // Example: now is day 2 of 2025 and the timestamp is day 366 of 2024, giving 2 + 366 − 366 =
    // 2, so the result is true. Gaps of more than one calendar year are false.
    return (now.year == that.year && now.dayOfYear - that.dayOfYear < 3) || (now.year - that.year == 1 && now.dayOfYear + thatYearDays - that.dayOfYear < 3)
}

fun Long.inThreeToSevenDays(): Boolean {
    val now = Clock.System.now().toLocalDateTime(TimeZone.UTC)
    val that = Instant.fromEpochMilliseconds(this).toLocalDateTime(TimeZone.UTC)
    val thatYearDays = if ((that.year % 4 == 0 && that.year % 100 != 0) || that.year % 400 == 0) {
        366
    } else {
        365
    }
    return (now.year == that.year && now.dayOfYear - that.dayOfYear in 3..6) || (now.year - that.year == 1 && now.dayOfYear + thatYearDays - that.dayOfYear in 3..6)
}

fun Long.outSevenDays(): Boolean {
    val now = Clock.System.now().toLocalDateTime(TimeZone.UTC)
    val that = Instant.fromEpochMilliseconds(this).toLocalDateTime(TimeZone.UTC)
    val thatYearDays = if ((that.year % 4 == 0 && that.year % 100 != 0) || that.year % 400 == 0) {
        366
    } else {
        365
    }
    // Unlike the other two, a gap of two or more calendar years always counts as outside seven
    // days.
    return (now.year == that.year && now.dayOfYear - that.dayOfYear >= 7) || (now.year - that.year == 1 && now.dayOfYear + thatYearDays - that.dayOfYear >= 7) || (now.year - that.year > 1)
}
