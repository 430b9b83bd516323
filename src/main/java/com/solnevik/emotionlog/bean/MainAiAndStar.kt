/*
 * Pairs a record id with its AI reply, star flag and optional counts.
 */
package com.solnevik.emotionlog.bean

import androidx.annotation.Keep

@Keep
data class MainAiAndStar(
    var id: Int,
    var aiReply: String?,
    var starFlag: Int,
    var totalRecordNum: Int? = null,
    var expressionId: Int? = null
)
