/*
 * Creating an instance is the whole action: it builds an IWXAPI for the app id and sends one
 * authorisation request, and it keeps no reference to the api or the activity afterwards.
 */
package com.solnevik.emotionlog.wxapi

import android.app.Activity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Sends WeChat's login request (SendAuth, scope snsapi_userinfo) when created. WeChat answers
 * through WXEntryActivity, which hands the auth code to LoginActivity.
 */
class WeChatLoginLauncher(activity: Activity) {
    init {
        val api = WXAPIFactory.createWXAPI(activity, WxConfig.APP_ID, true)
        api.sendReq(SendAuth.Req().apply { scope = "snsapi_userinfo" })
    }
}
