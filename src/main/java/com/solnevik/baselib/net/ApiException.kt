/*
 * Turns any failure thrown during a request into an ApiException with a numeric code and a
 * user-facing message, which toResponse then wraps as a failed ApiResponse for apiCall to return.
 */
package com.solnevik.baselib.net

import com.google.gson.JsonParseException
import org.apache.http.conn.ConnectTimeoutException
import org.json.JSONException
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class ApiException(val code: Int, override val message: String?, override val cause: Throwable? = null) :
    RuntimeException(message, cause) {

    /**
     * returnCode FAIL is none of the ApiReturnCodes values, so isSuccess is false, and data stays
     * null.
     */
    fun <T> toResponse() = ApiResponse<T>(msg = message, returnCode = "FAIL")

    companion object {
        const val CODE_AUTH_INVALID = 401
        const val CODE_NET_ERROR = 4000
        const val CODE_JSON_PARSE_ERROR = 4010
        const val CODE_TIMEOUT = 4080

        const val CODE_SERVER_ERROR = 5000

        // Branch order matters: the timeout exceptions and UnknownHostException are IOException
        // subclasses, so they must be tested before the plain IOException branch. For example, a
        // SocketTimeoutException gives 4080, not 4000, and anything unmatched becomes 5000.
        fun from(e: Throwable) = when {
            e is HttpException -> ApiException(CODE_NET_ERROR, "Network connection failed, please check and try again")
            e is UnknownHostException -> ApiException(
                CODE_NET_ERROR,
                "Network connection failed, please check and try again"
            )
            e is ConnectTimeoutException || e is SocketTimeoutException -> {
                ApiException(CODE_TIMEOUT, "Network exception request timeout, please try again later")
            }
            e is IOException -> ApiException(CODE_NET_ERROR, "Network exception")
            e is JsonParseException || e is JSONException -> ApiException(
                CODE_JSON_PARSE_ERROR,
                "Data parsing error, please try again later"
            )
            else -> ApiException(CODE_SERVER_ERROR, "System error")
        }
    }
}
