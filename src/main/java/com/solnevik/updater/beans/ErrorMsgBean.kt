/*
 * Holds a nullable error code and message, kept from shrinking by @Keep.
 */
package com.solnevik.updater.beans

import androidx.annotation.Keep

@Keep
data class ErrorMsgBean(
    var code: Int? = 0,
    var message: String? = ""
)
