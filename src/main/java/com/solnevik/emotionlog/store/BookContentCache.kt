/*
 * Holds a process-wide map of BookContent lists keyed by string, plus a current year and month.
 */
package com.solnevik.emotionlog.store

import com.solnevik.baselib.ext.calendarMonth
import com.solnevik.baselib.ext.calendarYear
import com.solnevik.baselib.utils.DateUtils
import com.solnevik.emotionlog.bean.BookContent
import java.util.LinkedHashMap

object BookContentCache {

    var bookCache: MutableMap<String, List<BookContent>> = LinkedHashMap()

    /**
     * Year and month are read from the clock once, when the object is first used, and change only
     * by assignment.
     */
    var year = DateUtils.millis2Date(System.currentTimeMillis()).calendarYear
    var month = DateUtils.millis2Date(System.currentTimeMillis()).calendarMonth
}
