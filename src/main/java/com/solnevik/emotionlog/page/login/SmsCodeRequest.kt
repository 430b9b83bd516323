/*
 * Suspending request, run on the IO dispatcher, for an SMS code for one phone number; the data
 * string is the code itself, which LoginActivity fills in only in debug mode. Error codes are
 * handled as in LoginRequest, with SmsErrorPopupRunnable as the popup.
 */
package com.solnevik.emotionlog.page.login

import android.util.Log

import com.blankj.utilcode.util.ThreadUtils
import com.solnevik.baselib.net.ApiException
import com.solnevik.baselib.net.ApiResponse
import com.solnevik.emotionlog.net.ApiGateways
import appstate.AppState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

/**
 * 短信验证码, 可挂起调用
 */
class SmsCodeRequest(private val phone: String) {
    suspend fun request(): ApiResponse<String> {
        return withContext(Dispatchers.IO) {
            val res = try {
                ApiGateways.getApiGateway().getMessageCode(phone)
            } catch (ex: Throwable) {
                Log.e("ApiCaller", "request error", ex)
                return@withContext ApiException.from(ex).toResponse()
            }
            val code = res.returnCode
            if (code != "SUCCESS" && code != "ERROR" && code != "LOGIN_ERROR") {
                Log.e("ApiCaller", "request auth invalid")
                cancel()
            }
            // LOGIN_ERROR cancels the scope and still runs handleLoginError, which posts the popup
            // only if none is marked as showing.
            if (code == "LOGIN_ERROR") {
                cancel()
                handleLoginError()
            }
            return@withContext res
        }
    }

    /**
     * 处理登录异常
     */
    private fun handleLoginError() {
        // 弹窗只弹一次
        if (!AppState.instance.isLoginErrorShowing) {
            AppState.instance.isLoginErrorShowing = true
            ThreadUtils.runOnUiThread(SmsErrorPopupRunnable)
        }
    }
}
