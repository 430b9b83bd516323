/*
 * Robolectric tests of AppSettings against a real MMKV store on the test application. One test
 * saves a global config and reads it back after MMKV is initialised again. The other checks that
 * upserting a hedgehog movement replaces an entry of the same name in place.
 */
package app.prefs

import app.Block
import com.solnevik.emotionlog.bean.GlobalConfig
import com.solnevik.emotionlog.bean.GlobalConfigAppThrough
import com.solnevik.emotionlog.bean.HedgeMovementInfo
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppSettingsTest {
    @Before
    fun setUp() {
        // The application context is set before MMKV.initialize, so every later call in the test
        // finds one.
        Block.BASE.appContext = RuntimeEnvironment.getApplication()
        MMKV.initialize(RuntimeEnvironment.getApplication())
    }

    @Test
    fun globalConfigIsReadBackAfterTheStoreIsReopened() {
        val through = GlobalConfigAppThrough("login_switch", "登录", 1, "")
        AppSettings.saveGlobalConfig(GlobalConfig(mutableListOf(through), "qr.png", "bg.mp3", mutableListOf("hi"), mutableListOf()))

        // Initialising MMKV again between the save and the reads is the reopening the test's name
        // refers to.
        MMKV.initialize(RuntimeEnvironment.getApplication())

        // The only app-through entry saved is login_switch, with 1 as its third argument, and the
        // switch must read as on.
        assertTrue(AppSettings.isLoginSwitchOn)
        assertEquals(through, AppSettings.findAppThrough("login_switch"))
        assertEquals("qr.png", AppSettings.getContactUs())
        assertEquals(listOf("hi"), AppSettings.getHedgehogLanguage())
    }

    @Test
    fun upsertReplacesTheMovementOfTheSameName() {
        AppSettings.upsertHedgehogMovement(HedgeMovementInfo("wave", "a.png", 1, null, null))
        AppSettings.upsertHedgehogMovement(HedgeMovementInfo("jump", "b.png", 1, null, null))
        // This second wave must replace the first at index 0 rather than be appended, so the order
        // stays wave, jump. Its version 2 and its trailing true, read back as enable, show that
        // the newer entry won.
        AppSettings.upsertHedgehogMovement(HedgeMovementInfo("wave", "a.png", 2, "/f/wave.pag", "wave.pag", true))

        // The !! also asserts that the list exists after the upserts.
        val movements = AppSettings.getHedgehogMovements()!!
        assertEquals(listOf("wave", "jump"), movements.map { it.name })
        assertEquals(2, movements[0].version)
        assertTrue(movements[0].enable)
    }
}
