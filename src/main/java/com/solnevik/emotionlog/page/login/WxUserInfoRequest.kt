/*
 * Fetches the WeChat user profile on the IO dispatcher, using the access_token and openid from an
 * earlier WxTokenRequest result.
 */
package com.solnevik.emotionlog.page.login

import android.util.Log

import com.solnevik.emotionlog.net.ApiGateways
import com.solnevik.foundation.bean.WXUserInfoRsp
import com.solnevik.foundation.bean.WXtokenRsp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 微信用户信息, 可挂起调用
 */
class WxUserInfoRequest(private val rsp: WXtokenRsp) {
    suspend fun request(): WXUserInfoRsp? {
        return withContext(Dispatchers.IO) {
            try {
                ApiGateways.getWxApiGateway().wxAccessUserInfo(
                    access_token = rsp.access_token,
                    openid = rsp.openid
                )
            } catch (ex: Throwable) {
                Log.e("ApiCaller", "request error", ex)
                // A failed call yields null, and loginWithWeChatCode then stops without calling
                // the server login.
                null
            }
        }
    }
}
