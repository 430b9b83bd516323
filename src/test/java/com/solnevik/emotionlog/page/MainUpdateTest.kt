/*
 * Exercises the updater flow. setUp prepares what the updater needs: the download provider, disk
 * stats, a notification icon, and an UpgradeApiConfig built after the backend URL exists. It also
 * copies stdout and stderr into a buffer, so tests can wait for log lines. The first test waits
 * for the main screen's update dialog, taps update, checks the install intent, the APK bytes and a
 * notification, then restarts as the new version. The second test builds dialogs through
 * UpdateInterceptor for forced, web and market offers, and the third points the updater at a
 * closed port.
 */
package com.solnevik.emotionlog.page

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.liulishuo.okdownload.OkDownloadProvider
import com.solnevik.emotionlog.AppDriver
import com.solnevik.emotionlog.R
import com.solnevik.emotionlog.TestBackend
import com.solnevik.emotionlog.page.main.MainScreens.login
import com.solnevik.emotionlog.page.pop.UpdateDialog
import com.solnevik.emotionlog.page.test.TestOneActivity
import com.solnevik.updater.ReqParams
import com.solnevik.updater.SolneVikUpdater
import com.solnevik.updater.beans.UpdateInfoBean
import com.solnevik.updater.helpers.ApkInstaller
import com.solnevik.updater.configs.UpgradeApiConfig
import com.solnevik.updater.impl.UpdateInterceptor
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.OutputStream
import java.io.PrintStream
import java.net.URL
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs

/** The update check the main screen runs, against the backend stand-in offering 1.1.0 (issue: app update). */
@RunWith(RobolectricTestRunner::class)
class MainUpdateTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The test reads the update back from this path and registers disk stats for it, so it must
     * match where the updater writes version 1.1.0, code 110.
     */
    private val apk = File(ApkInstaller.getStorageDirPath(app), "1_1_0_110.apk")
    /**
     * Holds everything printed during a test; threads write to it, so every access takes its lock.
     */
    private val printed = ByteArrayOutputStream()
    private val out = System.out
    private val err = System.err

    @Before
    fun setUp() {
        // Constructed only for its init side effects; the instance itself is dropped.
        AppDriver() // frames as the clock moves, the music service bound as Android binds it
        // Created at start as its AAR's manifest entry has Android do; the updater's downloads need it.
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        // A device has room for the download and an icon for its notification.
        ShadowStatFs.registerStats(apk, 1000, 1000, 1000)
        shadowOf(app.packageManager).setApplicationIcon(app.packageName, app.getDrawable(R.drawable.yl_icon_updater))
        TestBackend.url
        // Built at start from the setting; the stand-in's address is set just now.
        SolneVikUpdater.config = UpgradeApiConfig()
        // Each stream still reaches the console through Tee, while a copy goes into printed.
        System.setOut(PrintStream(Tee(out)))
        System.setErr(PrintStream(Tee(err)))
    }

    @After
    fun tearDown() {
        // Restoring the original streams keeps later tests from writing into this buffer.
        System.setOut(out)
        System.setErr(err)
    }

    private inner class Tee(val to: OutputStream) : OutputStream() {
        override fun write(b: Int) {
            to.write(b)
            // The lock keeps printed() from reading the buffer while another thread is writing to
            // it.
            synchronized(printed) { printed.write(b) }
        }
    }

    /**
     * Decoded again on each call, so it always covers everything printed since setUp.
     */
    private fun printed() = synchronized(printed) { printed.toString("UTF-8") }

    /** Runs the main looper, its clock `ms` at a time, until `done` holds; started activities stay recorded. */
    private fun waitUntil(ms: Long = 50, done: () -> Boolean) {
        // The deadline is in wall time. Each loop sleeps at least 10 ms and moves the clock 50 ms,
        // so 10 s allows up to 1000 loops and about 50 s of looper time.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            // Unlike AppDriver.step, this launches no started activities, so a test can read them
            // from the shadow.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
            Thread.sleep(10)
        }
    }

    private fun openMain(): MainBaseActivity {
        login()
        // login() runs before the activity is built, so the main screen starts with a signed-in
        // user.
        return Robolectric.buildActivity(MainBaseActivity::class.java).setup().get()
    }

    /**
     * Null when no dialog has been shown yet or when the latest one is of another type.
     */
    private fun shownUpdateDialog(): UpdateDialog? = ShadowDialog.getLatestDialog() as? UpdateDialog

    @Test
    fun theServersUpdateIsOfferedDownloadedCheckedInstalledAndReported() {
        val main = openMain()
        // The dialog appears only after the update check gets its network reply, so the looper is
        // run until it shows.
        waitUntil { shownUpdateDialog()?.isShowing == true }
        val dialog = shownUpdateDialog()!!
        assertEquals("发现新版本 1.1.0", dialog.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        assertTrue(dialog.findViewById<TextView>(R.id.tvContent)!!.text.startsWith("1. 心情回顾更流畅"))
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tvCancel)!!.visibility)

        dialog.findViewById<View>(R.id.btnUpdate)!!.performClick()
        // The installer is started for a result, so it is read from the result queue, not the
        // plain started-activity queue.
        waitUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
        val install = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals("content", install.data!!.scheme)
        assertEquals("${app.packageName}.apkFileProvider", install.data!!.authority)
        assertEquals("application/vnd.android.package-archive", install.type)
        val served = URL(TestBackend.url + "static/emotionlog-1.1.0.apk").readBytes()
        // Compares the downloaded file with the server's file, byte for byte.
        assertTrue(apk.readBytes().contentEquals(served))
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertTrue(notifications.isNotEmpty())

        // Answering the install with RESULT_CANCELED comes before the upgrade-failure report that
        // the next wait expects.
        shadowOf(main).receiveResult(install, Activity.RESULT_CANCELED, null)
        // Each report is matched by its printed line, prefixed "updater ".
        waitUntil { listOf("ReportPrepareDownload", "ReportDownloadSuccessful", "ReportUpgradeFailure").all { "updater $it" in printed() } }

        // The next start runs the new version: the upgrade is reported and nothing newer is offered.
        val shown = ShadowDialog.getShownDialogs().size
        // The package now reports 1.1.0 and code 110, the offered version, as though the install
        // had gone through.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).apply {
            versionName = "1.1.0"
            longVersionCode = 110
        }
        // A second main screen stands for the app's next start.
        Robolectric.buildActivity(MainBaseActivity::class.java).setup()
        waitUntil { "updater ReportUpgradeSuccess" in printed() }
        // One more second runs after the report, so that a dialog shown late would still be
        // counted.
        val until = System.currentTimeMillis() + 1000
        waitUntil { System.currentTimeMillis() > until }
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }

    /**
     * Only upType and fileType change between offers; the web case asserts the download URL later.
     */
    private fun offer(upType: Int, fileType: Int) = UpdateInfoBean.Result(
        "发现新版本", "说明", "https://downloads.example/app.apk", null, upType, fileType, "9.0.0", "900"
    )

    @Test
    fun aForcedUpdateHidesCancelAndTheOtherFileTypesOpenTheBrowserOrTheMarket() {
        // Any of the app's screens hosts the dialog; this one runs no check of its own.
        val activity = Robolectric.buildActivity(TestOneActivity::class.java).setup().get()
        // The offers' 9.0.0 and code 900 are both above these.
        val params = ReqParams("app", channel = "test", versionName = "1.0.0", versionCode = 100)
        fun intercept(result: UpdateInfoBean.Result): UpdateDialog {
            // Each offer gets a fresh dialog, which intercept fills and shows.
            val dialog = UpdateDialog(activity)
            UpdateInterceptor(activity, dialog, params).intercept(result)
            return dialog
        }

        val forced = intercept(offer(UpdateInfoBean.UP_TYPE_FORCE, UpdateInfoBean.FILE_TYPE_INNER))
        assertEquals(View.GONE, forced.findViewById<View>(R.id.tvCancel)!!.visibility)
        // A forced offer also makes the dialog non-cancelable, so back cannot close it.
        assertFalse(shadowOf(forced).isCancelable)
        // Dismissed so that the next offer's dialog does not open on top of this one.
        forced.dismiss()

        intercept(offer(UpdateInfoBean.UP_TYPE_NORMAL, UpdateInfoBean.FILE_TYPE_WEB)).findViewById<View>(R.id.btnUpdate)!!.performClick()
        // The web type starts a chooser from the activity, wrapping an intent for the download
        // URL.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("https://downloads.example/app.apk", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.dataString)

        intercept(offer(UpdateInfoBean.UP_TYPE_NORMAL, UpdateInfoBean.FILE_TYPE_MARKET)).findViewById<View>(R.id.btnUpdate)!!.performClick()
        // The market intent is read from the application's shadow; its id is extraParam when that
        // is set, else the package name.
        assertEquals("market://details?id=${SolneVikUpdater.extraParam ?: app.packageName}", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun aServerErrorReachesTheErrorHandler() {
        // Nothing listens on port 1. OkHttp's failure prints the trace once, the main screen's handler again.
        SolneVikUpdater.config = UpgradeApiConfig().apply { baseUrl = "http://127.0.0.1:1/" }
        openMain()
        // Splitting on the class name gives one piece more than the number of matches, so two
        // traces give three pieces and a count of 2.
        waitUntil { printed().split("java.net.ConnectException").size - 1 >= 2 }
        // Passes if the latest dialog is not an UpdateDialog or is no longer showing.
        assertTrue(ShadowDialog.getLatestDialog() !is UpdateDialog || !ShadowDialog.getLatestDialog().isShowing)
    }
}
