/*
 * Checks when IpAniManager.startDownLoad hands hedgehog animation entries to FileDownLoadService.
 * The started intent is taken from Robolectric's record of started services, so a null result
 * means no service was started. One case runs the service against TestBackend until the stored
 * entry gets a filePath, then repeats the call and expects no second start. The other seeds
 * AppSettings with stored entries and shows that a download starts again when the version rises or
 * when the stored entry has no file.
 */
package com.solnevik.emotionlog.store

import android.content.Intent
import android.os.Looper
import app.prefs.AppSettings
import com.solnevik.emotionlog.TestBackend
import com.solnevik.emotionlog.bean.HedgeMovementInfo
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The hedgehog animations of the global config, downloaded by FileDownLoadService. */
@RunWith(RobolectricTestRunner::class)
class IpAniManagerTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var waveUrl: String

    @Before
    fun setUp() {
        waveUrl = TestBackend.url + "static/hedgehog_wave.pag"
    }

    private fun wave(version: Int) = HedgeMovementInfo("wave", waveUrl, version, null, null)

    /** The list that startDownLoad handed to FileDownLoadService, or null if it started none. */
    private fun startDownLoad(vararg infos: HedgeMovementInfo): Intent? {
        IpAniManager.startDownLoad(app, infos.toMutableList())
        // nextStartedService takes the intent off the shadow's queue, so each call sees only the
        // start it caused.
        return shadowOf(app).nextStartedService
    }

    @Test
    fun theConfigsFileIsDownloadedOnceAndKeptOnDisk() {
        val intent = startDownLoad(wave(1))!!
        // Robolectric only records startService, so the service is built and started by hand with
        // the recorded intent.
        Robolectric.buildService(FileDownLoadService::class.java, intent).create().startCommand(0, 1)
        val deadline = System.currentTimeMillis() + 10_000
        // The stored path appears later, so the loop idles the main looper in 20 ms steps until it
        // does or 10 s pass.
        while (AppSettings.getHedgehogMovements()?.firstOrNull()?.filePath == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val stored = AppSettings.getHedgehogMovements()!!.single()
        assertTrue(File(stored.filePath!!).readText().startsWith("PAG"))

        assertNull(startDownLoad(wave(1)))
    }

    @Test
    fun aFileIsDownloadedAgainWhenItsVersionRisesOrItHasNoFile() {
        AppSettings.saveHedgehogMovements(listOf(wave(1).apply { filePath = "/ani/wave.pag"; enable = true }))
        assertNull(startDownLoad(wave(1)))
        // The entries travel under paramsKey as JSON, and the raised version must appear in it.
        assertTrue(startDownLoad(wave(2))!!.getStringExtra(IpAniManager.paramsKey)!!.contains("\"version\":2"))

        AppSettings.saveHedgehogMovements(listOf(wave(1).apply { enable = true }))
        // Same version, but the stored entry has no filePath, so it is downloaded again.
        assertNotNull(startDownLoad(wave(1)))
    }
}
