/*
 * Helpers convert between Date, epoch milliseconds and pattern strings, and read calendar fields,
 * each by setting a fresh Calendar from the Date in the device's default time zone. The day checks
 * build on startOfDayMillis: isTodayString parses and calls isToday, which calls isTodayMillis.
 * Formatting and parsing make a new SimpleDateFormat per call with the default locale and the
 * default pattern "yyyy-MM-dd HH:mm:ss".
 */
package com.solnevik.baselib.ext

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

//获取当天开始毫秒
fun Date.startOfDayMillis() = Calendar.getInstance().let {
    // Fields are read in the default time zone, so the result is midnight of the Date's local day,
    // not UTC midnight.
    it.time = this
    it[Calendar.HOUR_OF_DAY] = 0
    it[Calendar.MINUTE] = 0
    it[Calendar.SECOND] = 0
    it[Calendar.MILLISECOND] = 0
    it.timeInMillis
}

//获取当天结束毫秒
fun Date.endOfDayMillis() = Calendar.getInstance().let {
    it.time = this
    // This is the last millisecond of the same local day, so startOfDayMillis..endOfDayMillis,
    // both ends included, covers the whole day.
    it[Calendar.HOUR_OF_DAY] = 23
    it[Calendar.MINUTE] = 59
    it[Calendar.SECOND] = 59
    it[Calendar.MILLISECOND] = 999
    it.timeInMillis
}

/**
 * 将时间加上N个月
 */
fun Date.addMonths(months: Int): Date {
    return Calendar.getInstance().apply {
        time = this@addMonths
        // Calendar clamps the day to the target month's length, so Jan 31 plus 1 month gives the
        // last day of February.
        add(Calendar.MONTH, months)
    }.time
}

/**
 * 将时间减去N个月
 */
fun Date.subtractMonths(months: Int): Date {
    return Calendar.getInstance().apply {
        time = this@subtractMonths
        add(Calendar.MONTH, -months)
    }.time
}

/**
 * 时间戳毫秒是不是今天
 */
fun Long.isTodayMillis(): Boolean {
    val s = Date().startOfDayMillis()
    // The range is half-open, from the start of today up to 24 hours later: 23:59:59.999 today is
    // in, and the next midnight is out.
    val e = s + 86400000
    return this in s until e
}

/**
 * 字符串时间是不是今天
 */
fun String.isTodayString(pattern: String = "yyyy-MM-dd HH:mm:ss"): Boolean {
    return parseDate(pattern).isToday()
}

/**
 * 时间是今天
 */
fun Date.isToday(): Boolean {
    return time.isTodayMillis()
}


/**
 * 时间时间戳毫秒是不是上午
 */
fun Long.isAmMillis(): Boolean {
    return toDate().isAm()
}

/**
 * 字符串时间是不是上午
 */
fun String.isAm(pattern: String = "yyyy-MM-dd HH:mm:ss"): Boolean {
    return parseDate(pattern).isAm()
}

/**
 * 时间是不是上午
 */
fun Date.isAm(): Boolean {
    return Calendar.getInstance().let {
        it.time = this
        // AM_PM is 0 for hours 0 through 11, so midnight counts as morning and noon does not.
        it[Calendar.AM_PM] == 0
    }
}

/**
 * 时间所在月份是不是不晚于当前月份
 */
fun Date.isNotAfterNow(): Boolean {
    // When the years differ, the year comparison alone decides. In the same year the month
    // decides, so every month up to and including the current one gives true.
    return (this.year <= Date().year && (Date().year != this.year || this.month <= Date().month) )
}

//获取年
val Date.calendarYear
    get() = Calendar.getInstance().let {
        it.time = this
        it[Calendar.YEAR]
    }


//获取月份
val Date.calendarMonth
    get() = Calendar.getInstance().let {
        it.time = this
        it[Calendar.MONTH] + 1
    }
//年份文字，如"2024年"
fun Date.yearText(): String = Calendar.getInstance().let {
    it.time = this
    "${it[Calendar.YEAR]}年"
}

//获取日
val Date.dayOfMonth
    get() = Calendar.getInstance().let {
        it.time = this
        it[Calendar.DAY_OF_MONTH]
    }

/**
 * The calendar year and the 1-based month, as calendarYear and calendarMonth above. java.util.Date's
 * own getYear()/getMonth() (year - 1900, 0-based month) are what `year` and `month` reach on a Date.
 */
fun Date.getYearNum(): Int = Calendar.getInstance().let {
    it.time = this
    it[Calendar.YEAR]
}

fun Date.getMonthNum(): Int = Calendar.getInstance().let {
    it.time = this
    it[Calendar.MONTH] + 1
}

//获取日期是否是同一天
fun Date.isSameDay(otherDate: Date): Boolean {
    val thisDate: Calendar = Calendar.getInstance()
    val anotherDate: Calendar = Calendar.getInstance()
    thisDate.time = this
    anotherDate.time = otherDate
    // The same YEAR and the same DAY_OF_YEAR in the default time zone mean the same local calendar
    // day.
    return (thisDate[Calendar.YEAR] == anotherDate[Calendar.YEAR]
            && thisDate[Calendar.DAY_OF_YEAR] == anotherDate[Calendar.DAY_OF_YEAR])
}

/**
 * 将时间戳转为Date
 */
fun Long.toDate(): Date {
    return Date(this)
}

/**
 * 格式化成字符串
 */
fun Date.format2(pattern: String = "yyyy-MM-dd HH:mm:ss"): String {
    val formatter = SimpleDateFormat(pattern, Locale.getDefault())
    return formatter.format(this)
}


/**
 * 将字符串转为Date
 */
@SuppressLint("SimpleDateFormat")
fun String.parseDate(pattern: String = "yyyy-MM-dd HH:mm:ss"): Date {
    val formatter = SimpleDateFormat(pattern, Locale.getDefault())
    // parse throws ParseException when the text doesn't match the pattern. The default lenient
    // formatter rolls out-of-range fields over, so month 13 becomes January of the next year.
    return formatter.parse(this)!!
}
