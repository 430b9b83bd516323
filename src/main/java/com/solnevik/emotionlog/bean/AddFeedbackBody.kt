package com.solnevik.emotionlog.bean

import androidx.annotation.Keep

/** 提交建议 */
@Keep
data class AddFeedbackBody(
    var feedback: String,
    var contact: String,
    var uniqueCode: String
)
