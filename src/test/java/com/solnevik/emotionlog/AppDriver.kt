/*
 * Drives the app in Robolectric tests through a stack of activity controllers. start() builds each
 * requested activity and pauses and stops the one beneath it. step() advances the paused main
 * looper by 20 ms, turns the activity starts recorded by the shadow application into further
 * start() calls, and tears down finished activities, resuming whichever one becomes top. run() and
 * until() repeat step() against wall-clock time, so real replies from the test backend can arrive
 * between steps. The helpers find views, read texts and toasts, space out taps, take screenshots
 * and log in by SMS, all on the activity that is last in the list.
 */
package com.solnevik.emotionlog

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.prefs.AppSettings
import appstate.AppState
import com.blankj.utilcode.util.Utils
import com.solnevik.emotionlog.page.login.LoginActivity
import com.solnevik.emotionlog.store.bgmusic.BackgroundMusicService
import com.solnevik.foundation.store.UserHelper
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.WeakHashMap
import kotlin.random.Random

/**
 * Runs the app under Robolectric as Android would: starts the activities it asks for (finishing the
 * task on NEW_TASK|CLEAR_TASK), moves the ones behind through their lifecycle, and lets the main
 * looper's clock follow real time so that the network answers and short delays arrive.
 */
class AppDriver {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Ordered oldest to newest, and the last entry is the top screen. top throws while the list is
     * empty, so launch() or start() must run before anything reads it.
     */
    private val controllers = mutableListOf<ActivityController<out Activity>>()
    /**
     * The keys are weak, so views of destroyed screens drop out of the tap history by themselves.
     */
    private val lastTaps = WeakHashMap<View, Long>()
    /**
     * Reading TestBackend.url starts the backend the first time it is read in this JVM.
     */
    val server: String = TestBackend.url

    init {
        // What outlives Robolectric's new Application for each test: blankj's application (found
        // once), the cached user and the popup flag.
        Utils.init(app)
        UserHelper.clearUser()
        AppState.instance.isLoginErrorShowing = false
        // Frames come as the clock moves on, as on a screen (by default Robolectric draws the next
        // frame at once, so a screen with an endless animation never becomes idle).
        ShadowChoreographer.setPaused(true)
        // Robolectric's MediaPlayer plays any source: each video lasts 3 s.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        // The music service the screens bind to, created as Android creates it for a bind.
        val music = Robolectric.buildService(BackgroundMusicService::class.java).create().get()
        // Every bindService to this component gets this one service's binder, so all screens that
        // bind share one instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, BackgroundMusicService::class.java), music.onBind(Intent()))
    }

    val top: Activity get() = controllers.last().get()

    /** The launcher activity, as the home screen starts it. */
    fun launch(): Activity = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    /** The login screen of an app whose privacy policy was accepted before. */
    fun openLogin(): LoginActivity {
        // Clearing the once-only policy flag keeps the policy popup from holding the launch before
        // the login screen.
        AppSettings.setNeedShowOnceOpenAppPolicy(false)
        launch()
        until { top is LoginActivity }
        return top as LoginActivity
    }

    fun start(intent: Intent): Activity {
        // finish() only marks the activities; step() later stops, destroys and removes them.
        if (intent.flags and CLEAR_NEW_TASK == CLEAR_NEW_TASK) controllers.forEach { it.get().finish() }
        // The old top is paused before the new activity is created, in Android's order. A top that
        // is already finishing is skipped, because step() pauses it when it tears it down.
        controllers.lastOrNull()?.takeIf { !it.get().isFinishing }?.pause()
        // Only explicit intents work here: the component is required, and its class must be an
        // Activity subclass.
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val previous = controllers.lastOrNull()
        // setup() takes the new activity through create, start, resume and visible, so it is fully
        // resumed when it becomes top.
        controllers += Robolectric.buildActivity(cls, intent).setup()
        // The screen behind is stopped only after the new one is visible.
        previous?.takeIf { !it.get().isFinishing }?.stop()
        return top
    }

    /** Runs the app for about `ms` of its time. */
    fun run(ms: Long) {
        // Wall time bounds the loop. Each step moves the looper clock 20 ms and sleeps at least 10
        // ms, so run(1000) takes at most 100 steps and moves the app clock by up to about 2000 ms.
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) step()
    }

    /** Runs the app until `done` holds (fails after `timeoutMs`). */
    fun until(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            // The failure message names the top screen and its visible texts, to show where the
            // app stopped.
            check(System.currentTimeMillis() < end) { "timed out; top: ${top.javaClass.simpleName}, texts: ${texts()}" }
            step()
        }
    }

    private fun step() {
        // Runs everything posted to the main looper within the next 20 ms of its clock. Frames are
        // included, because the choreographer is paused and follows the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        while (true) {
            // Drains every start the app asked for during the idle, in order. Starts made while
            // these activities are created are recorded too and picked up by the same loop.
            val intent = shadowOf(app).nextStartedActivity ?: break
            // other apps' screens (WeChat, the market) are not here
            if (intent.component?.packageName == app.packageName) start(intent)
        }
        // filter makes a copy, so removing from controllers inside forEach is allowed. The
        // isDestroyed check keeps a controller from being torn down twice.
        controllers.filter { it.get().isFinishing && !it.get().isDestroyed }.forEach {
            // Only the top one is still resumed; the ones below were already paused and stopped by
            // AppDriver.start.
            if (it === controllers.last()) it.pause()
            it.stop().destroy()
            controllers.remove(it)
            // start() and resume() here are the controller's lifecycle calls, not AppDriver.start.
            // The new top is restarted only if it is not finishing itself, as after a back press.
            controllers.lastOrNull()?.takeIf { c -> c.get().isFinishing.not() }?.apply { start(); resume() }
        }
        // This real-time pause lets network threads deliver replies, which the next idle then
        // runs.
        Thread.sleep(10)
    }

    /** Destroys what is left, so that nothing of it stays subscribed into the next test. */
    fun close() {
        // Once all are marked, one step() stops and destroys every one, oldest first, and restarts
        // none because each is finishing.
        controllers.forEach { it.get().finish() }
        step()
    }

    /** A tap; the same view is tapped again 900 ms later at the soonest (the screens drop quicker ones). */
    fun click(view: View) {
        // Example: a view tapped at t=1000 and again at t=1300 waits 600 ms, so the second tap
        // lands at t=1900.
        lastTaps[view]?.let { Thread.sleep(maxOf(0, it + 900 - System.currentTimeMillis())) }
        lastTaps[view] = System.currentTimeMillis()
        // performClick calls the listener directly, with no touch events; step() then lets the
        // work it posted run.
        view.performClick()
        step()
    }

    /**
     * Sets the text without focus or key events, and the field must be on the top screen.
     */
    fun type(id: Int, text: String) = byId<EditText>(id).setText(text)

    /** The view with this id on the top screen or its popups. */
    fun <V : View> byId(id: Int): V = checkNotNull(top.window.decorView.findViewById(id)) { "no view $id" }

    /**
     * Searches in tree order and returns the first match. isShown skips views that are hidden or
     * have a hidden ancestor.
     */
    inline fun <reified V : View> find(root: View = top.window.decorView, which: (V) -> Boolean = { true }): V? =
        all(root).filterIsInstance<V>().firstOrNull { it.isShown && which(it) }

    /**
     * A pre-order list: the root first, then each child's subtree in child order.
     */
    fun all(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { all(root.getChildAt(it)) } else emptyList()

    /** The texts on the top screen and its popups, as far as they are on the screen; an empty field shows its hint in []. */
    fun texts(): List<String> = all(top.window.decorView).filterIsInstance<TextView>().filter { it.isShown && it.getGlobalVisibleRect(Rect()) }
        .mapNotNull { tv -> tv.text?.toString()?.takeIf { it.isNotBlank() } ?: (tv as? EditText)?.hint?.let { "[$it]" } }

    /** The latest toast's text (blankj's toasts show it in a view of their own). */
    fun toast(): String? = ShadowToast.getLatestToast()?.let { toast ->
        toast.view?.let { view -> all(view).filterIsInstance<TextView>().joinToString("") { it.text } }
            ?.takeIf { it.isNotEmpty() } ?: ShadowToast.getTextOfLatestToast()
    }

    /** A PNG of the top screen (needs @GraphicsMode(NATIVE)). */
    fun screenshot(file: File) {
        val decor = top.window.decorView
        // Sized from the laid-out decor view; createBitmap throws if the width or height is still
        // zero.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // PNG is lossless, so the quality of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The SMS the stand-in sends: it answers the newest valid code in `data` (and prints it). */
    fun smsCode(phone: String): String =
        JSONObject(URL("${server}userApi/getMessageCode?mobile=$phone").readText()).getString("data")

    /** Logs in on the login screen with an SMS code, through its own controls. */
    fun loginBySms(phone: String) {
        type(R.id.edt_phone, phone)
        click(byId(R.id.tv_get_code))
        // Waits for the get-code button's text to end in S, so the code is read only after the app
        // has asked the server for one.
        until { byId<TextView>(R.id.tv_get_code).text.endsWith("S") }
        // The code comes straight from the backend, not from the screen.
        type(R.id.edt_code, smsCode(phone))
        // find returns the first shown CheckBox in tree order, and !! fails the test if there is
        // none.
        find<CheckBox>()!!.isChecked = true
        click(byId(R.id.tv_login_phone))
        // Done once the login screen is no longer on top, whatever screen replaces it.
        until { top !is LoginActivity }
    }

    /** A login of the same phone on another device: the session here expires. */
    fun loginElsewhere(phone: String) {
        // Same body shape and loginType as the tests' own SMS logins, with a fresh code fetched
        // for this second login.
        val body = """{"mobile":"$phone","code":"${smsCode(phone)}","loginType":2}"""
        val http = URL("${server}userApi/login").openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Content-Type", "application/json")
        http.outputStream.use { it.write(body.toByteArray()) }
        // Reading the response completes the request; an error status makes inputStream throw and
        // fails the test.
        http.inputStream.use { it.readBytes() }
    }

    companion object {
        /**
         * start() requires both bits, so NEW_TASK on its own never clears the stack.
         */
        private const val CLEAR_NEW_TASK = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        /** A phone number no account has yet. */
        fun newPhone(): String = "139" + Random.nextInt(10_000_000, 100_000_000)
    }
}
