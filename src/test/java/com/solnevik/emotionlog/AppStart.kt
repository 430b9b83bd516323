/*
 * Launches the app through AppDriver and walks it to the first screen past the splash. It waits
 * for the splash to end or for the policy popup, accepts the policy, waits again, and logs in if
 * the login screen is left on top. It then prints the top screen's class and its texts and saves a
 * screenshot. System properties choose the login path and the PNG file.
 */
package com.solnevik.emotionlog

import android.widget.CheckBox
import com.solnevik.emotionlog.page.SplashActivity
import com.solnevik.emotionlog.page.login.LoginActivity
import com.solnevik.emotionlog.page.login.pop.PolicyOnePop
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Not a test: starts the app (README, "Start the app"). App.onCreate, then the launcher; accepts the
 * privacy policy, and with -Dstart.phone=<11 digits> logs in on the login screen with an SMS code
 * (with -Dgysdk.phone: one-click). Prints the screen it reaches and its texts, and writes a PNG of
 * it to -Dstart.png (default /tmp/emotionlog-start.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class AppStart {
    private val app = AppDriver()

    @Test
    fun start() {
        app.launch()
        // Also stops as soon as the policy popup shows, since accepting it may be what lets the
        // splash move on.
        app.until(15_000) { app.top !is SplashActivity || app.find<PolicyOnePop>() != null }
        app.find<PolicyOnePop>()?.let {
            println("start: privacy policy shown, accepting it")
            app.click(app.byId(R.id.iv_agree_and_continue))
        }
        app.until(15_000) { app.top !is SplashActivity }
        // Gives the new screen 1.5 s of wall time to settle before checking whether it is the
        // login screen.
        app.run(1500)
        if (app.top is LoginActivity) login()
        println("start: screen ${app.top.javaClass.name}")
        app.texts().forEach { println("  | $it") }
        val png = File(System.getProperty("start.png", "/tmp/emotionlog-start.png"))
        app.screenshot(png)
        println("start: screenshot ${png.absolutePath}")
    }

    private fun login() {
        val phone = System.getProperty("start.phone")
        // gysdk.phone wins over start.phone when both are set.
        if (System.getProperty("gysdk.phone") != null) {
            println("start: one-click login")
            app.find<CheckBox>()!!.isChecked = true
            app.click(app.byId(R.id.quickly_login))
        } else if (phone != null) {
            println("start: SMS login with $phone")
            app.loginBySms(phone)
        } else {
            // With neither property set, the login screen is reported as it stands.
            return
        }
        app.until(15_000) { app.top !is LoginActivity }
        // the guide's intro video (3 s here) and its first question
        app.run(7000)
    }
}
