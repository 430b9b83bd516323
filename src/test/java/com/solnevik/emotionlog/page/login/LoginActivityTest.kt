/*
 * Drives the login screen end to end under Robolectric through AppDriver, covering SMS codes,
 * phone-and-code login, account-and-password login, one-click SIM login, WeChat login, the policy
 * links and the expired-session popup. Each test opens the screen, then types and clicks through
 * the shared driver. Toasts and activity changes that arrive asynchronously are awaited with until
 * rather than asserted at once. After every test the driver is closed and the gysdk.phone system
 * property is cleared, so a faked SIM number from one test does not reach the next.
 */
package com.solnevik.emotionlog.page.login

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.solnevik.emotionlog.AppDriver
import com.solnevik.emotionlog.R
import com.solnevik.emotionlog.page.MainBaseActivity
import com.solnevik.emotionlog.page.guide.GuideUserInfoByVideoActivity
import com.solnevik.emotionlog.page.login.pop.LogInErrorPop
import com.solnevik.emotionlog.page.login.pop.PolicyOnePop
import com.solnevik.emotionlog.page.login.pop.PolicyTwoPop
import com.solnevik.emotionlog.wxapi.weChatAnswer
import com.solnevik.foundation.mmkv.CoreMkv
import com.solnevik.foundation.store.UserHelper
import com.solnevik.foundation.web.WebActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own driver, and tearDown
     * closes it.
     */
    private val app = AppDriver()

    @After
    fun tearDown() {
        app.close()
        // Only oneClickLoginWithTheSimsNumber sets this property. While it is set,
        // ll_quickly_container is hidden, which would break the other tests' checks.
        System.clearProperty("gysdk.phone")
    }

    /**
     * Uses the first CheckBox the driver finds as the agreement box; the !! fails the test at once
     * if none is shown.
     */
    private fun agreement() = app.find<CheckBox>()!!

    @Test
    fun smsCodeChecksThePhoneThenCountsDown() {
        app.openLogin()
        assertTrue(app.byId<View>(R.id.ll_quickly_container).isShown)
        val getCode = app.byId<TextView>(R.id.tv_get_code)

        // The checks run in order: an empty phone, a number that is too short, then one with a
        // letter at full length. That last failure only arrives asynchronously, so its toast is
        // awaited with until.
        app.click(getCode)
        assertEquals("请输入手机号", app.toast())
        app.type(R.id.edt_phone, "1390000")
        app.click(getCode)
        assertEquals("请输入正确的手机号", app.toast())
        app.type(R.id.edt_phone, "1390000000a")
        app.click(getCode)
        app.until { app.toast() == "验证码获取失败" }

        // Each call gets a fresh number. After a successful request the button's text ends in S
        // while it counts down, and the button is disabled.
        app.type(R.id.edt_phone, AppDriver.newPhone())
        app.click(getCode)
        app.until { getCode.text.endsWith("S") }
        assertFalse(getCode.isEnabled)
    }

    @Test
    fun phoneAndCodeLoginChecksTheFieldsAndTheAgreement() {
        app.openLogin()
        val login = app.byId<View>(R.id.tv_login_phone)
        agreement().isChecked = true
        app.click(login)
        assertEquals("请输入手机号", app.toast())
        val phone = AppDriver.newPhone()
        app.type(R.id.edt_phone, phone)
        app.click(login)
        assertEquals("请输入验证码", app.toast())

        // With the agreement unchecked, the login click shows PolicyTwoPop instead of submitting.
        // Agreeing there ticks the box and carries the login on, which then fails on the wrong
        // code.
        agreement().isChecked = false
        app.type(R.id.edt_code, "000000")
        app.click(login)
        assertTrue(app.find<PolicyTwoPop>() != null)
        app.click(app.byId(R.id.iv_agree_and_continue))
        assertTrue(agreement().isChecked)
        app.until { app.toast() == "验证码错误或已过期" }

        // A first login for a new phone lands on the guide, and the user's token matches the one
        // stored in CoreMkv.
        app.loginBySms(phone)
        assertTrue(app.top is GuideUserInfoByVideoActivity)
        assertTrue(UserHelper.isLogin())
        assertEquals(UserHelper.getUser()!!.token, CoreMkv.userToken)

        // the same phone again: an account that has been through the guide
        UserHelper.logout()
        app.openLogin()
        app.loginBySms(phone)
        assertTrue(app.top is MainBaseActivity)
    }

    @Test
    fun accountAndPasswordLogin() {
        // openLogin returns the login activity. It is kept so the test can check that it is
        // destroyed once the password login succeeds.
        val login = app.openLogin()
        agreement().isChecked = true
        app.click(app.byId(R.id.ll_login_user))
        app.until { app.top is LoginPwdActivity }
        val submit = app.byId<View>(R.id.tv_submit)

        app.click(submit)
        assertEquals("请输入账号", app.toast())
        app.type(R.id.edt_user, "demo")
        app.click(submit)
        assertEquals("请输入密码", app.toast())
        app.type(R.id.edt_pwd, "wrong")
        app.click(submit)
        app.until { app.toast() == "账号或密码错误" }

        app.type(R.id.edt_pwd, "demo123456")
        app.click(submit)
        // Either destination counts, because this test does not fix whether the account has
        // finished the guide.
        app.until { app.top is GuideUserInfoByVideoActivity || app.top is MainBaseActivity }
        assertEquals("演示账号", UserHelper.getNickname())
        assertTrue(login.isDestroyed)
    }

    @Test
    fun oneClickLoginWithTheSimsNumber() {
        val phone = AppDriver.newPhone()
        // The property is set before openLogin so the screen can read it when it starts. The
        // number shown is masked to its first three and last four digits, so 13912345678 becomes
        // 139****5678.
        System.setProperty("gysdk.phone", phone)
        app.openLogin()
        assertEquals(phone.take(3) + "****" + phone.takeLast(4), app.byId<TextView>(R.id.tv_phone).text.toString())
        assertFalse(app.byId<View>(R.id.ll_quickly_container).isShown)

        app.click(app.byId(R.id.quickly_login))
        assertTrue(app.find<PolicyTwoPop>() != null)
        val terms = app.byId<TextView>(R.id.tv_accept).text.toString()
        assertTrue(terms, terms.contains("本机号码认证"))
        app.click(app.byId(R.id.iv_agree_and_continue))

        app.until { app.top is GuideUserInfoByVideoActivity }
        assertEquals("用户" + phone.takeLast(4), UserHelper.getNickname())
    }

    @Test
    fun weChatLogin() {
        app.openLogin()
        agreement().isChecked = true
        // the request goes to WeChat, which is absent here; its answer comes as WeChat sends it
        app.click(app.byId(R.id.ll_login_wechat))
        // The answer's code is built as a name, a colon and a fresh phone, and the nickname
        // expected afterwards is that name, alice.
        app.start(weChatAnswer(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "alice:" + AppDriver.newPhone() }))

        app.until { app.top is GuideUserInfoByVideoActivity }
        assertEquals("alice", UserHelper.getNickname())
    }

    @Test
    fun thePolicyLinksOpenTheirPages() {
        app.launch()
        app.until { app.find<PolicyOnePop>() != null }
        val content = app.byId<TextView>(R.id.tv_content)
        // Takes every ClickableSpan in the policy text, in order, and clicks each one. It records
        // the title and url extras of the WebActivity that opens, then finishes that page and
        // waits for it to close before the next click.
        val pages = (content.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }.map { link ->
            link.onClick(content)
            app.until { app.top is WebActivity }
            val page = app.top.intent.getStringExtra("title") to app.top.intent.getStringExtra("url")
            app.top.finish()
            app.until { app.top !is WebActivity }
            page
        }
        assertEquals(listOf("《用户协议》" to "https://docs.example/service.html", "《隐私政策》" to "https://docs.example/privacy.html",
            "《第三方SDK目录》" to "https://docs.example/sdk.html"), pages)
    }

    @Test
    fun anExpiredSessionShowsThePopupOnceAndLeadsBackToLogin() {
        // Runs twice, each round with a new phone and ending with app.close, so the popup is
        // checked again after a full logout and a fresh driver session.
        repeat(2) {
            app.openLogin()
            val phone = AppDriver.newPhone()
            app.loginBySms(phone)
            // Logging the same phone in a second time ends this session on the server, so the
            // requests the guide makes next meet an expired session.
            app.loginElsewhere(phone)
            app.until { app.byId<View>(R.id.ll_name_container).isShown }
            app.type(R.id.name_input, "小明")
            app.click(app.byId(R.id.iv_go_on))
            app.until { app.byId<View>(R.id.ll_sex_container).isShown }
            app.click(app.byId(R.id.bt_man))
            app.click(app.byId(R.id.iv_go_on))
            // The 500 ms wait gives any duplicate popup time to appear; exactly one LogInErrorPop
            // may be in the window's view tree.
            app.run(500)
            assertEquals(1, app.all(app.top.window.decorView).count { it is LogInErrorPop })

            app.click(app.byId(R.id.iv_agree_and_continue))
            app.until { app.top is LoginActivity }
            assertFalse(UserHelper.isLogin())
            app.close()
        }
    }
}
