package com.solnevik.emotionlog.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Kept from shrinking so field names stay intact; pageIndex may be null, other fields have
 * defaults. Serializable so the book's fragments can keep it in their arguments.
 */
@Keep
data class BookContent(
    var id: Int,
    var content: String,
    var dateStr: String,
    var title: String,
    var readFlag: Int,
    var pageIndex: Int? = null,
    var model: Int = 0,
    var likeFlag: Int = 0,
    var createTime: String = "2024-06-28T01:28:08.000+0000"
) : Serializable
