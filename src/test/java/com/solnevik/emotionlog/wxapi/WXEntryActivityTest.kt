/*
 * Feeds WXEntryActivity the intent the WeChat SDK builds for an auth response and checks what
 * reaches the bus. weChatAnswer sends a SendAuth.Resp through MMessageActV2 and returns the
 * activity intent Robolectric recorded. answer registers a LoginScreen on the wechatLoginSuccess
 * tag, creates the activity, unregisters the screen and requires the activity to have finished
 * itself. A granted answer must deliver its code once, and a cancelled one must deliver nothing.
 */
package com.solnevik.emotionlog.wxapi

import android.content.Intent
import android.os.Bundle
import app.prefs.EventNames
import com.blankj.utilcode.util.BusUtils
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** WeChat's answer to the login request, delivered as WeChat delivers it (the SDK's own channel). */
@RunWith(RobolectricTestRunner::class)
class WXEntryActivityTest {

    class LoginScreen {
        val codes = mutableListOf<String>()

        @BusUtils.Bus(tag = EventNames.wechatLoginSuccess)
        fun onWeChatLogin(code: String) {
            codes.add(code)
        }
    }

    private fun answer(errCode: Int): LoginScreen {
        val intent = weChatAnswer(SendAuth.Resp().apply { this.errCode = errCode; code = "wx-code" })
        // Each answer call uses a new LoginScreen, so codes never carry over from the previous
        // answer.
        val screen = LoginScreen()
        BusUtils.register(screen)
        // Registered only around create, so only what the activity posts while it is being created
        // is counted.
        val activity = Robolectric.buildActivity(WXEntryActivity::class.java, intent).create().get()
        BusUtils.unregister(screen)
        assertTrue(activity.isFinishing)
        return screen
    }

    @Test
    fun aGrantedLoginHandsTheCodeToTheLoginScreen() {
        assertEquals(listOf("wx-code"), answer(BaseResp.ErrCode.ERR_OK).codes)
        assertEquals(emptyList<String>(), answer(BaseResp.ErrCode.ERR_USER_CANCEL).codes)
    }
}

/** WeChat's answer sent to the app through the SDK's own channel: the intent that opens WXEntryActivity. */
fun weChatAnswer(resp: SendAuth.Resp): Intent {
    val app = RuntimeEnvironment.getApplication()
    MMessageActV2.send(app, MMessageActV2.Args().apply {
        targetPkgName = app.packageName
        // The SDK addresses responses to packageName.wxapi.WXEntryActivity, so the target is built
        // from the app's package name.
        targetClassName = "${app.packageName}.wxapi.WXEntryActivity"
        token = ConstantsAPI.Token.WX_TOKEN_VALUE_MSG
        content = "weixin://sendresp?appid=${WxConfig.APP_ID}"
        bundle = Bundle().also { resp.toBundle(it) }
    })
    // WeChat marks its own messages with this token.
    return shadowOf(app).nextStartedActivity.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
}
