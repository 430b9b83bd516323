/*
 * Drives the settings screen of a signed-in user through its own controls and checks the result
 * both in the app and on the server. openSettings goes from MainBaseActivity through
 * PersonalActivity to SettingActivity by tapping the settings icon, and returns all three screens
 * so the logout case can require that none of them survive. The cancellation cases check the login
 * state, the toast and the server's answer for the old user once the login screen or the login
 * error popup is on top.
 */
package com.solnevik.emotionlog.page.mine

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.solnevik.baselib.net.ApiReturnCodes
import com.solnevik.baselib.net.LogInErrorPop
import com.solnevik.emotionlog.AppDriver
import com.solnevik.emotionlog.R
import com.solnevik.emotionlog.page.SignedInTest
import com.solnevik.emotionlog.net.ApiGateways
import com.solnevik.emotionlog.page.MainBaseActivity
import com.solnevik.emotionlog.page.lastToast
import com.solnevik.emotionlog.page.loginAs
import com.solnevik.emotionlog.page.login.LoginActivity
import com.solnevik.emotionlog.page.mine.pop.LogoutPop
import com.solnevik.emotionlog.page.mine.pop.WriteOffPop
import com.solnevik.foundation.store.UserHelper
import com.solnevik.foundation.web.WebActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Settings: the version, the agreement pages, log out, cancel the account. */
class SettingsTest : SignedInTest() {


    /** Main -> Mine -> Settings, as the user gets there; the screens on the way. */
    private fun openSettings(): List<android.app.Activity> {
        val main = app.start(Intent(context, MainBaseActivity::class.java))
        app.run(500)
        val mine = app.start(Intent(context, PersonalActivity::class.java))
        app.click(view(R.id.iv_setting))
        // app.top is read only after this wait, so the last entry is the SettingActivity the icon
        // opened and not PersonalActivity.
        app.until { app.top is SettingActivity }
        return listOf(main, mine, app.top)
    }

    @Test
    fun theVersionShowsAndTheAgreementsOpen() {
        app.start(Intent(context, SettingActivity::class.java))
        app.run(300)
        assertEquals("当前版本V1.0.0", view<TextView>(R.id.tv_app_version).text.toString())
        app.click(view(R.id.ll_protocol_container))
        app.until { app.top is WebActivity }
        // The agreement page is recognised by the title extra of the intent that opened
        // WebActivity; the loaded URL is not checked.
        assertEquals(context.getString(R.string.user_agreement), app.top.intent.getStringExtra("title"))
    }

    @Test
    fun logoutAfterItsConfirmLeavesOnlyTheLoginScreen() {
        val before = openSettings()
        app.click(view(R.id.tv_logout))
        val pop = app.find<LogoutPop>()!!
        app.click(pop.findViewById(R.id.tv_confirm)!!)
        app.until { app.top is LoginActivity }
        app.run(300)
        assertFalse(UserHelper.isLogin())
        // The list covers main and mine as well as settings, so a logout that finished only the
        // settings screen fails here.
        assertTrue("nothing of the old session stays under the login screen", before.all { it.isDestroyed })
    }

    @Test
    fun cancellingOnAnExpiredSessionLeavesNoSpinner() {
        val phone = AppDriver.newPhone()
        // A fresh phone and login replace user, so loginElsewhere below expires exactly the
        // session this screen is using.
        user = loginAs(phone)
        val settings = app.start(Intent(context, SettingActivity::class.java)) as SettingActivity
        app.run(300)
        // The session is ended after the screen is up but before the cancel is confirmed, so the
        // cancel request is the one that meets the expired login.
        app.loginElsewhere(phone)
        app.click(view(R.id.ll_cancel_container))
        app.click(app.find<WriteOffPop>()!!.findViewById(R.id.tv_confirm)!!)
        app.until { app.find<LogInErrorPop>() != null }
        app.run(100)
        // mHud must not still be showing once the request has failed and the login error popup has
        // appeared.
        assertFalse(settings.mHud!!.isShowing)
    }

    @Test
    fun cancellingTheAccountAfterItsPopupLogsOut() {
        openSettings()
        app.click(view(R.id.ll_cancel_container))
        app.click(app.find<WriteOffPop>()!!.findViewById(R.id.tv_confirm)!!)
        app.until { app.top is LoginActivity }
        assertEquals(context.getString(R.string.tips_account_cancellation_success), lastToast(app))
        assertFalse(UserHelper.isLogin())
        // The old user's detail request now answers LOGIN_ERROR, so the account is gone on the
        // server and not only logged out locally.
        assertEquals(ApiReturnCodes.LOGIN_ERROR,
            runBlocking { ApiGateways.getApiGateway().getUserDetail(user.uniqueCode!!).returnCode })
    }
}
