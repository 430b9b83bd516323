/*
 * Receives WeChat's callback intents and always ends itself. The intent goes to the SDK's
 * handleIntent, which calls back onReq or onResp on this handler. The activity finishes after
 * either callback, or at once when the SDK does not recognise the intent. Only a successful auth
 * response leaves anything behind: one bus post.
 */
package com.solnevik.emotionlog.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.prefs.EventNames
import com.blankj.utilcode.util.BusUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat starts this activity (<package>.wxapi.WXEntryActivity) with its answer to
 * WeChatLoginLauncher's request. A granted login's auth code is posted on the bus under
 * EventNames.wechatLoginSuccess (LoginActivity turns it into a token and a profile).
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The final argument asks the SDK to check the calling app's signature. The same app id is
        // used wherever an IWXAPI is created.
        api = WXAPIFactory.createWXAPI(this, WxConfig.APP_ID, true)
        // handleIntent returns false when the intent carries nothing for the SDK, and finishing
        // then keeps an empty activity from staying open.
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return this newest intent rather than the one the activity was
        // first started with.
        setIntent(intent)
        if (!api.handleIntent(intent, this)) finish()
    }

    /**
     * Requests that WeChat starts are not acted on; the activity just closes.
     */
    override fun onReq(req: BaseReq) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        // A cancelled or denied login, or any other errCode or response type, posts nothing. The
        // activity still finishes below.
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            BusUtils.post(EventNames.wechatLoginSuccess, resp.code)
        }
        finish()
    }
}
