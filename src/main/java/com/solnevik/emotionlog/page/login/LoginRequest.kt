/*
 * Suspending server login for the SMS and WeChat routes: on the IO dispatcher it sends the user's
 * fields plus device identifiers and returns the ApiResponse for the caller to inspect. Network
 * exceptions come back as an error response instead of being thrown, and a LOGIN_ERROR returnCode
 * also triggers the shared login-error popup.
 */
package com.solnevik.emotionlog.page.login

import android.util.Log

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ThreadUtils
import com.solnevik.baselib.net.ApiException
import com.solnevik.baselib.net.ApiResponse
import com.solnevik.emotionlog.bean.LoginBackBody
import com.solnevik.emotionlog.net.ApiGateways
import com.solnevik.foundation.store.User
import com.solnevik.foundation.utils.YlDeviceUtil
import appstate.AppState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

/**
 * 登录, 可挂起调用
 */
class LoginRequest(
    private val activity: LoginActivity,
    private val openid: String = "",  //微信登录ID
    private val phone: String = "",
    private val loginType: Int,  //登录类型 0：微信登录 2：短信登录
    private val nickName: String = "",  //微信昵称
    private val code: String = "",  //短信验证码
    private val headImgUrl: String = ""  //微信头像
) {

    suspend fun request(): ApiResponse<User> {
        return withContext(Dispatchers.IO) {
            val res = try {
                ApiGateways.getApiGateway().login(
                    LoginBackBody(
                        openId = openid,
                        mobile = phone,
                        loginType = loginType,
                        nickName = nickName,
                        code = code,
                        headPic = headImgUrl,
                        imei = YlDeviceUtil.getIMEI(activity.context),
                        oaid = YlDeviceUtil.OAID,
                        androidId = DeviceUtils.getAndroidID()
                    )
                )
            } catch (ex: Throwable) {
                Log.e("ApiCaller", "request error", ex)
                // Any Throwable, cancellation included, is turned into a response by
                // ApiException.from(ex).toResponse().
                return@withContext ApiException.from(ex).toResponse()
            }
            // Only SUCCESS, ERROR and LOGIN_ERROR count as known codes; cancel() marks this
            // withContext scope cancelled but does not stop the lines below, so res is still
            // reached.
            val code = res.returnCode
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
     * 处理登录异常
     */
    private fun handleLoginError() {
        // 弹窗只弹一次
        if (!AppState.instance.isLoginErrorShowing) {
            // AppState.isLoginErrorShowing lets the popup appear once until navigateAfterLogin
            // clears it after the next successful login; the popup is posted to the UI thread
            // because this code runs on IO.
            AppState.instance.isLoginErrorShowing = true
            ThreadUtils.runOnUiThread(LoginErrorPopupRunnable)
        }
    }
}
