package com.dralalio.food.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateTimeUtil {
    /**
     * 获取系统当前时间 13位数
     */
    fun currentTime(): Long {
        return System.currentTimeMillis()
    }

    fun currentTimeStrFormat(format: String): String {
        // Builds a new formatter on each call, since SimpleDateFormat is not thread-safe. The
        // English locale keeps month and day names the same whatever the device language.
        return SimpleDateFormat(format, Locale.ENGLISH).format(Date())
    }
}
