/*
 * Holds the returnCode strings that apiCall tells apart, plus a retry limit.
 */
package com.solnevik.baselib.net

object ApiReturnCodes {
    const val SUCCESS = "SUCCESS"
    const val ERROR = "ERROR"
    const val LOGIN_ERROR = "LOGIN_ERROR"

    const val RETRY_LIMIT = 20
}
