package com.solnevik.emotionlog.store

// Aliased: java.util.Date's own (deprecated) year and month members would shadow baselib's.
import com.solnevik.baselib.ext.month as monthNum
import com.solnevik.baselib.ext.year as yearNum
import com.solnevik.baselib.utils.DateUtils
import com.solnevik.emotionlog.bean.BookContent
import java.util.LinkedHashMap

object BookContentCache {

    var bookCache: MutableMap<String, List<BookContent>> = LinkedHashMap()

    /**
     * Year and month are computed once when the object is first used and never refreshed.
     */
    var year = DateUtils.millis2Date(System.currentTimeMillis()).yearNum
    var month = DateUtils.millis2Date(System.currentTimeMillis()).monthNum
}
