package com.solnevik.emotionlog.store

import com.solnevik.baselib.ext.getMonth
import com.solnevik.baselib.ext.getYear
import com.solnevik.baselib.utils.DateUtils
import com.solnevik.emotionlog.bean.BookContent
import java.util.LinkedHashMap

object BookContentCache {

    var bookCache: Map<String, List<BookContent>> = LinkedHashMap()

    /**
     * Year and month are computed once when the object is first used and never refreshed.
     */
    var year = getYear(DateUtils.millis2Date(System.currentTimeMillis()))
    var month = getMonth(DateUtils.millis2Date(System.currentTimeMillis()))
}
