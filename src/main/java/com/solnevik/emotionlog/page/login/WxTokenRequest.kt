/*
 * Exchanges a WeChat authorization code for an access token on the IO dispatcher, using the app
 * credentials from WxConfig; any failure is logged and returned as null.
 */
package com.solnevik.emotionlog.page.login

import android.util.Log

import com.solnevik.emotionlog.net.ApiGateways
import com.solnevik.emotionlog.wxapi.WxConfig
import com.solnevik.foundation.bean.WXtokenRsp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 微信Token, 可挂起调用
 */
class WxTokenRequest(private val code: String) {
    suspend fun request(): WXtokenRsp? {
        return withContext(Dispatchers.IO) {
            try {
                ApiGateways.getWxApiGateway().wxAccessToken(
                    appId = WxConfig.APP_ID,
                    secret = WxConfig.APP_SECRET,
                    code = code
                )
            } catch (ex: Throwable) {
                Log.e("ApiCaller", "request error", ex)
                // Null tells loginWithWeChatCode to hide the HUD and stop.
                null
            }
        }
    }
}
