/*
 * Drives the app from a cold launch through the splash screen, with one AppDriver per test that is
 * closed after it, and checks which screen follows. The possible outcomes are the one-time policy
 * popup, the login page, or the main screen for a signed-in user. Settings persist within a test,
 * so the second launch in the first test sees the consent given by the first.
 */
package com.solnevik.emotionlog.page

import app.prefs.AppSettings
import com.solnevik.emotionlog.AppDriver
import com.solnevik.emotionlog.R
import com.solnevik.emotionlog.page.login.LoginActivity
import com.solnevik.emotionlog.page.login.pop.PolicyOnePop
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val app = AppDriver()

    @After
    fun tearDown() = app.close()

    @Test
    fun firstStartShowsThePolicyOnceThenTheLoginScreen() {
        app.launch()
        app.until { app.find<PolicyOnePop>() != null }
        app.click(app.byId(R.id.iv_agree_and_continue))
        app.until { app.top is LoginActivity }

        // A second launch must skip the popup, because agreeing stored the consent.
        app.launch()
        assertNull(app.find<PolicyOnePop>())
        app.until { app.top is LoginActivity }
    }

    @Test
    fun refusingThePolicyLeavesTheApp() {
        val splash = app.launch()
        app.until { app.find<PolicyOnePop>() != null }
        app.click(app.byId(R.id.iv_disagree))

        assertTrue(splash.isDestroyed)
        // Refusing closes the splash without recording consent, so the next start asks again.
        assertTrue(AppSettings.needShownOnceOpenAppPolicy())
    }

    @Test
    fun theServersConfigIsSavedOnTheWay() {
        app.openLogin()

        assertTrue(AppSettings.isLoginSwitchOn)
        assertEquals("${app.server}static/contact_qr.png", AppSettings.getContactUs())
        assertEquals(5, AppSettings.getHedgehogLanguage()!!.size)
    }

    @Test
    fun aLoggedInUserLandsOnTheMainScreen() {
        app.openLogin()
        app.loginBySms(AppDriver.newPhone())
        app.close()

        app.launch()
        app.until { app.top is MainBaseActivity }
        assertFalse(app.top.isFinishing)
    }
}
