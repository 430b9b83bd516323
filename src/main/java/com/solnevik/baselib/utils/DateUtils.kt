/*
 * Converts between Date objects, epoch milliseconds and formatted strings with SimpleDateFormat in
 * the device's default locale and time zone. Every millis or string variant goes through
 * date2String(Date) or string2Date. dayDiff counts the whole days that have elapsed between two
 * dates.
 */
package com.solnevik.baselib.utils

import android.annotation.SuppressLint
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@SuppressLint("SimpleDateFormat")
object DateUtils {

    /**
     * 1. 将Date类型转化为指定格式的String类型
     */
    @SuppressLint("SimpleDateFormat")
    fun date2String(date: Date, pattern: String = "yyyy-MM-dd HH:mm:ss"): String {
        // A new formatter is built on every call, so no SimpleDateFormat instance is shared
        // between calls or threads.
        val format = SimpleDateFormat(pattern, Locale.getDefault())
        return format.format(date)
    }

    /**
     * 2. 将指定格式的字符串转化为Date类型,要注意的就是这个String类型与其 相应的格式化规则的对应。
     */
    @SuppressLint("SimpleDateFormat")
    @Throws(ParseException::class)
    fun string2Date(source: String, pattern: String = "yyyy-MM-dd HH:mm:ss"): Date {
        val format = SimpleDateFormat(pattern, Locale.getDefault())
        // parse throws ParseException when the start of source does not match the pattern, and the
        // default lenient mode rolls out-of-range fields over instead of failing.
        return format.parse(source)!!
    }

    /**
     * 3. 将long类型的毫秒数转化为Date类型
     */
    fun millis2Date(millis: Long): Date {
        return Date(millis)
    }

    /**
     * 4. 将指定格式的字符串转化为long类型的毫秒数
     */
    @Throws(ParseException::class)
    fun string2Millis(source: String, pattern: String = "yyyy-MM-dd HH:mm:ss"): Long {
        return this.string2Date(source, pattern).time
    }

    /**
     * 5. 将毫秒数转化为指定格式的字符串
     */
    @SuppressLint("SimpleDateFormat")
    fun millis2String(millis: Long, pattern: String = "yyyy-MM-dd HH:mm:ss"): String {
        return this.date2String(Date(millis), pattern)
    }

    /**
     * 6. 将毫秒数转化为指定格式的字符串
     */
    fun date2String(millis: Long, pattern: String = "yyyy-MM-dd HH:mm:ss"): String {
        return this.date2String(Date(millis), pattern)
    }

    fun now(pattern: String = "yyyy-MM-dd HH:mm:ss") = DateUtils.date2String(Date(), pattern)


    fun dayDiff(date1: Date, date2: Date): Long {
        // Counts whole 24-hour blocks, truncated toward zero. For example, 36 hours gives 1, and
        // -36 hours (date2 before date1) gives -1. Calendar days and clock changes are not
        // considered.
        val diff = date2.time - date1.time
        return diff / (1000 * 60 * 60 * 24)
    }


}
