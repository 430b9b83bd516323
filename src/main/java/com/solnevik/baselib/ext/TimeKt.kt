/*
 * Time helpers over epoch milliseconds and second counts. They split a range into equal slices,
 * format durations as colon text or Chinese hour, minute and second text, and find the bounds of a
 * calendar month. The Calendar and SimpleDateFormat functions use the default time zone.
 */
package com.solnevik.baselib.ext

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

fun splitTimeRange(
    splitCount: Int,
    startMillisecond: Long,
    endMillisecond: Long
): List<Pair<Long, Long>> {

    // Integer division drops the remainder, so the last slice can end before endMillisecond; for
    // example, 0..10 split 3 ways gives (0,3), (3,6), (6,9). A splitCount of 0 throws
    // ArithmeticException.
    val gap = (endMillisecond - startMillisecond) / splitCount
    val result = mutableListOf<Pair<Long, Long>>()

    for (i in 0 until splitCount) {
        val start = startMillisecond + i * gap
        val end = startMillisecond + (i + 1) * gap

        val pair = Pair(start, end)

        result += pair
    }

    return result
}


fun getHourOfDay(timestamp: Long): String {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = timestamp
    // Hour 0–23 without zero padding, for example "7".
    return calendar.get(Calendar.HOUR_OF_DAY).toString()
}

fun formatSecondsColon(seconds: Int): String {

    val hour = seconds / 3600

    val minute = seconds % 3600 / 60

    val second = seconds % 60

    // The hour part appears only when it is nonzero, while minutes and seconds always show two
    // digits; for example, 3725 gives "01:02:05" and 125 gives "02:05".
    return buildString {
        append(if (hour > 0) "%02d:".format(hour) else "")
        append(if (minute > 0) "%02d:".format(minute) else "00:")
        append(if (second > 0) "%02d".format(second) else "00")
    }
}

fun formatSecondsHms(seconds: Int): String {

    val hour = seconds / 3600

    val minute = seconds % 3600 / 60

    val second = seconds % 60

    // Zero parts are dropped, so 3605 gives "1小时5秒" and 0 gives an empty string.
    return buildString {
        append(if (hour > 0) "${hour}小时" else "")
        append(if (minute > 0) "${minute}分钟" else "")
        append(if (second > 0) "${second}秒" else "")
    }
}

/**
 * Minutes are not capped at 59: 3725 gives "62:05".
 */
fun formatSecondsMmSs(seconds: Int): String {

    if (seconds == 0) {
        return "00:00"
    } else if (seconds >= 60) {
        val minutes = seconds / 60

        val sec = seconds % 60

        return buildString {
            append("${"%02d".format(minutes)}:")
            append( "%02d".format(sec))
        }
    }else{
        return buildString {
            append("00:")
            append( "%02d".format(seconds))
        }
    }
}

fun formatSecondsMmSs(seconds: Long): String {

    if (seconds == 0L) {
        return "00:00"
    } else if (seconds >= 60) {
        val minutes = seconds / 60

        val sec = seconds % 60

        return buildString {
            append("${"%02d".format(minutes)}:")
            append( "%02d".format(sec))
        }
    }else{
        return buildString {
            append("00:")
            append( "%02d".format(seconds))
        }
    }
}


fun formatMillisHms(millis: Long): String {
    // Milliseconds are truncated to whole seconds, so anything under 1000 gives an empty string.
    val seconds = (millis / 1000).toInt()

    val hour = seconds / 3600

    val minute = seconds % 3600 / 60

    val second = seconds % 60

    return buildString {
        append(if (hour > 0) "${hour}小时" else "")
        append(if (minute > 0) "${minute}分钟" else "")
        append(if (second > 0) "${second}秒" else "")
    }
}

fun getMonthRange(time: Long): Pair<Long, Long> {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = time

    // Only the day changes, so both bounds keep the input's time of day; the range is not midnight
    // to midnight.
    calendar[Calendar.DAY_OF_MONTH] = 1
    val startTime = calendar.timeInMillis

    calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    val endTime = calendar.timeInMillis


    return Pair(startTime, endTime)
}

/**
 * 判断两个时间戳是否是在同一月内
 */
fun isSameMonth(timestamp1: Long, timestamp2: Long): Boolean {
    // Two timestamps match when their year-month strings in the default time zone are equal.
    val format = SimpleDateFormat("yyyy-MM")

    val date1 = format.format(Date(timestamp1))
    val date2 = format.format(Date(timestamp2))

    return date1 == date2
}

fun formatTimeLeft(timeMillisFuture: Long, timeMillisUntilFinished: Long): String {
    // The gap is truncated to whole minutes. For example, 7,500,000 minus 0 gives 7500 s, which
    // becomes "2小时5分钟". A gap between 0 and 59 s gives "0分钟".
    val delta = ((timeMillisFuture - timeMillisUntilFinished) / 1000).toInt()
    val hours = delta / 3600
    val minutes = (delta % 3600) / 60
    return if (hours > 0 || minutes > 0) {
        "${if (hours > 0) "${hours}小时" else ""}${if (minutes > 0) "${minutes}分钟" else ""}"
    } else {
        "${minutes}分钟"
    }
}
