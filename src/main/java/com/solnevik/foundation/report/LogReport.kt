package com.solnevik.foundation.report

import androidx.annotation.Keep

/**
 * 日志上报
 */
@Keep
data class LogReport(
    var message: String
)
