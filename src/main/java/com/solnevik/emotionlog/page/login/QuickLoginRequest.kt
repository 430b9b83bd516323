/*
 * Suspending one-tap login call: on the IO dispatcher it sends the SDK token and gyuid, with the
 * device identifiers, to oneClickLogin and returns the raw ApiResponse. Its error handling follows
 * LoginRequest, with QuickLoginErrorPopupRunnable as its popup.
 */
package com.solnevik.emotionlog.page.login

import android.util.Log

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ThreadUtils
import com.solnevik.baselib.net.ApiException
import com.solnevik.baselib.net.ApiResponse
import com.solnevik.emotionlog.bean.QuickLoginBackBody
import com.solnevik.emotionlog.net.ApiGateways
import com.solnevik.foundation.store.User
import com.solnevik.foundation.utils.YlDeviceUtil
import appstate.AppState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

/**
 * 快速登录, 可挂起调用
 */
class QuickLoginRequest(
    private val activity: LoginActivity,
    private val token: String,
    private val gyuid: String
) {
    suspend fun request(): ApiResponse<User> {
        return withContext(Dispatchers.IO) {
            val res = try {
                ApiGateways.getApiGateway().oneClickLogin(
                    QuickLoginBackBody(
                        token = token,
                        gyuid = gyuid,
                        imei = YlDeviceUtil.getIMEI(activity.context),
                        oaid = YlDeviceUtil.OAID,
                        androidId = DeviceUtils.getAndroidID()
                    )
                )
            } catch (ex: Throwable) {
                Log.e("ApiCaller", "request error", ex)
                // A failure of the call itself becomes an error response rather than an exception.
                return@withContext ApiException.from(ex).toResponse()
            }
            val code = res.returnCode
            // A returnCode outside SUCCESS, ERROR and LOGIN_ERROR is logged and cancels the scope;
            // execution still continues to the return.
            if (code != "SUCCESS" && code != "ERROR" && code != "LOGIN_ERROR") {
                Log.e("ApiCaller", "request auth invalid")
                cancel()
            }
            if (code == "LOGIN_ERROR") {
                cancel()
                handleLoginError()
            }
            return@withContext res
        }
    }

    /**
     * 快速登录异常弹窗
     */
    private fun handleLoginError() {
        // 弹窗只弹一次
        if (!AppState.instance.isLoginErrorShowing) {
            // Shares AppState.isLoginErrorShowing with the other requests, so only one popup shows
            // across all login calls until the flag is reset.
            AppState.instance.isLoginErrorShowing = true
            ThreadUtils.runOnUiThread(QuickLoginErrorPopupRunnable)
        }
    }
}
