/*
 * Exercises the main screen of a logged-in user: the bottom bar, the sky of stars, the flower, the
 * AI reply bubble, the expired-session popup, the hedgehog animations, background music and the
 * home button. Tests seed a user and records through MainScreens, start MainBaseActivity via
 * AppDriver, and wait for the home fragment and its first star data before touching the UI. home
 * and sky are getters, so they always read the current fragment of whichever activity main holds,
 * which matters once the process-restore test swaps main.
 */
package com.solnevik.emotionlog.page.main

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import app.prefs.AppSettings
import com.blankj.utilcode.util.BusUtils
import com.solnevik.baselib.net.LogInErrorPop
import com.solnevik.emotionlog.AppDriver
import com.solnevik.emotionlog.R
import com.solnevik.emotionlog.TestBackend
import com.solnevik.emotionlog.page.MainBaseActivity
import com.solnevik.emotionlog.page.add.AddRecordActivity
import com.solnevik.emotionlog.page.add.AddRecordConfig
import com.solnevik.emotionlog.page.login.LoginActivity
import com.solnevik.emotionlog.page.loginAs
import com.solnevik.emotionlog.page.main.MainScreens.addRecord
import com.solnevik.emotionlog.page.main.MainScreens.login
import com.solnevik.emotionlog.page.mine.PersonalActivity
import com.solnevik.emotionlog.page.pop.AiReplyPopup
import com.solnevik.emotionlog.page.test.TestOneActivity
import com.solnevik.emotionlog.page.test.TestTwoActivity
import com.solnevik.emotionlog.store.FileDownLoadService
import com.solnevik.emotionlog.store.bgmusic.BackgroundMusicPlayer
import com.solnevik.foundation.store.UserHelper
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

/** The main screen of a logged-in user against the backend stand-in (issue: the main screen). */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    private val context = RuntimeEnvironment.getApplication()
    private val app = AppDriver()
    private lateinit var main: MainBaseActivity
    /**
     * Page 1 of the ViewPager is the home tab; the bottom-bar test shows that 0 is recall and 2 is
     * explore.
     */
    private val home get() = main.fragments[1] as TabMainFragment
    /**
     * The last sky page, the one the newest stars join.
     */
    private val sky get() = home.skyFragments.last().mBinding.sky

    /** Opens the main screen and waits for its first getIndexHtml. */
    private fun open(records: Int) {
        login(records)
        // login(records) creates a fresh user with that many records before the activity starts,
        // so the first index load already counts them.
        main = app.start(Intent(context, MainBaseActivity::class.java)) as MainBaseActivity
        // A non-null starLiveData means the first index load has answered; checks made earlier
        // would see an empty sky.
        app.until { home.isAdded && home.mainViewModel.starLiveData.value != null }
    }

    @Test
    fun theBottomBarSwitchesThePagesAndItsIconsFollow() {
        open(0)
        // Clicking recall selects page 0 and moves the selected state to its icon; explore does
        // the same for page 2.
        app.click(main.mBinding.navigationRecall)
        assertEquals(0, main.mBinding.vp2Content.currentItem)
        assertTrue(main.mBinding.navigationRecall.isSelected && !main.mBinding.navigationMain.isSelected)
        app.click(main.mBinding.navigationExplore)
        assertEquals(2, main.mBinding.vp2Content.currentItem)
        assertTrue(main.mBinding.navigationExplore.isSelected && !main.mBinding.navigationRecall.isSelected)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theSkyShowsAStarForEveryThreeRecordsAndGrowsWhenOneIsAdded() {
        open(7)
        // 20 stars of the first page, then 7 / 3.
        assertEquals(22, sky.countStar)
        // The stars are drawn: the sky's page has no background of its own, so any pixel is a star.
        val page = sky.parent as View
        // ARGB_8888 bitmaps start fully transparent, so any non-zero pixel came from drawing.
        // NATIVE graphics mode is what makes page.draw produce real pixels.
        val pixels = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888).also { page.draw(Canvas(it)) }
        assertTrue(IntArray(page.width * page.height).also { pixels.getPixels(it, 0, page.width, 0, 0, page.width, page.height) }.any { it != 0 })

        // One record is added directly and a second inside the bus event's argument, taking 7
        // records to 9. Nine records are three stars, so the sky grows to 20 + 3 = 23.
        addRecord(1)
        BusUtils.post("add_record_finish", addRecord(1))
        app.until { sky.countStar == 23 }
    }

    @Test
    fun aThirdSkyPageIsAddedOnceWhenTheRecordsNeedIt() {
        open(0)
        val star = home.mainViewModel.starLiveData.value!!
        // 3 records a star, 200 stars a page: 250 stars fill two pages, 450 three.
        home.mainViewModel.starLiveData.value = star.copy(totalRecordNum = 3 * 250)
        // Waits until the second page is resumed before pushing 450 stars, so the third page can
        // be added straight away.
        app.until { home.skyFragments.size == 2 && home.skyFragments.last().isResumed }
        home.mainViewModel.starLiveData.value = star.copy(totalRecordNum = 3 * 450)
        // Asserted without until: the third page must be added within the LiveData update itself,
        // and only one page added.
        assertEquals(3, home.skyFragments.size)
    }

    @Test
    fun theMainScreenComesBackAfterTheProcessIsRestored() {
        login(4)
        // Built with Robolectric's activity controller rather than AppDriver, so the instance
        // state can be saved and handed to a second activity.
        val before = Robolectric.buildActivity(MainBaseActivity::class.java).setup()
        main = before.get()
        app.until { home.skyFragments.lastOrNull()?.isResumed == true }
        val state = Bundle().also { before.saveInstanceState(it) }
        before.pause().stop().destroy()
        // setup(state) restores the fragments from the saved bundle. The test only waits and
        // checks for no crash, through a further 500 ms of running.
        val after = Robolectric.buildActivity(MainBaseActivity::class.java).setup(state)
        main = after.get()
        app.until { home.skyFragments.lastOrNull()?.isResumed == true && home.mainViewModel.starLiveData.value != null }
        app.run(500)
        after.pause().stop().destroy()
    }

    @Test
    fun theFlowerSendsAStarOnlyWhenTheServerAllowsIt() {
        open(2)
        // With two records starFlag is not yet 3, so the tap is only expected to start an
        // animation on the flower.
        app.click(home.mBinding.ivFlower)
        assertNotNull(home.mBinding.ivFlower.animation)

        // A third record makes the next index load report starFlag 3. The tap then adds exactly
        // one star, and the flag drops to 0.
        addRecord()
        home.mainViewModel.loadIndexHtml()
        app.until { home.mainViewModel.starLiveData.value?.starFlag == 3 }
        val before = sky.countStar
        app.click(home.mBinding.ivFlower)
        // The flight takes 2 s and the landing flash 1.5 s, then the star joins the sky.
        app.until { sky.countStar == before + 1 }
        assertEquals(0, home.mainViewModel.starLiveData.value!!.starFlag)
    }

    @Test
    fun theReplyBubbleOpensThePopupThenRemembersTheRecordAndShowsRecall() {
        open(1)
        val star = home.mainViewModel.starLiveData.value!!
        assertEquals(View.VISIBLE, home.mBinding.pagAiReply.visibility)

        // The popup's text loads asynchronously to the record's aiReply. Tapping its click area
        // closes it, stores the record id as read, hides the bubble and switches to the recall
        // page.
        app.click(home.mBinding.pagAiReply)
        val popup = app.find<AiReplyPopup>()!!
        app.until { popup.mBinding.tvContent.text.toString() == star.aiReply }
        app.click(popup.mBinding.viewClick)
        app.until { app.find<AiReplyPopup>() == null }

        assertEquals(star.id, AppSettings.getHaveClickMainAiReplyId())
        assertEquals(View.INVISIBLE, home.mBinding.pagAiReply.visibility)
        assertEquals(0, main.mBinding.vp2Content.currentItem)
        assertTrue(main.mBinding.navigationRecall.isSelected)
    }

    @Test
    fun theBubbleStaysHiddenForAReplyAlreadyReadOrWithoutText() {
        open(1)
        AppSettings.setHaveClickMainAiReplyId(home.mainViewModel.starId!!)
        home.mainViewModel.loadIndexHtml()
        app.until { home.mBinding.pagAiReply.visibility == View.INVISIBLE }

        AppSettings.setHaveClickMainAiReplyId(-1)
        // Clearing the read id and then setting an empty aiReply still leaves the bubble hidden.
        // This is checked at once because a LiveData value set on the main thread reaches its
        // observers synchronously.
        home.mainViewModel.starLiveData.value = home.mainViewModel.starLiveData.value!!.copy(aiReply = "")
        assertEquals(View.INVISIBLE, home.mBinding.pagAiReply.visibility)
    }

    @Test
    fun reloginOnTheExpiredSessionPopupLogsOutAndOpensTheLoginScreen() {
        val phone = AppDriver.newPhone()
        // loginAs and then loginElsewhere leave a stored session the server no longer accepts. The
        // one-time policy popup is turned off so the main screen comes straight after launch.
        loginAs(phone)
        app.loginElsewhere(phone)
        AppSettings.setNeedShowOnceOpenAppPolicy(false)
        app.launch()
        app.until { app.top is MainBaseActivity && app.find<LogInErrorPop>() != null }
        app.click(app.byId(R.id.iv_agree_and_continue))
        app.until { app.top is LoginActivity }
        assertFalse(UserHelper.isLogin())
    }

    @Test
    fun theHedgehogSaysTheConfigsTextsAndPlaysTheAnimationsTheStartDownloaded() {
        login()
        AppSettings.setNeedShowOnceOpenAppPolicy(false)
        app.launch()
        app.until { app.top is MainBaseActivity }
        // The start handed the config's animations to the download service; it fetches them once.
        val download = shadowOf(context).nextStartedService
        Robolectric.buildService(FileDownLoadService::class.java, download).create().startCommand(0, 1)
        // Both movements must have a filePath, meaning both files were written.
        app.until { AppSettings.getHedgehogMovements()?.size == 2 && AppSettings.getHedgehogMovements()!!.all { it.filePath != null } }
        val files = AppSettings.getHedgehogMovements()!!.map { it.filePath!! }
        // Each file's text must start with PAG, showing that real content was saved.
        assertTrue(files.all { File(it).readText().startsWith("PAG") })

        // The next main screen picks a text of the config and one of the files at once.
        main = app.start(Intent(context, MainBaseActivity::class.java)) as MainBaseActivity
        // Waits until playback has begun and the path AddRecordConfig chose is one of the
        // downloaded files.
        app.until { home.isAdded && home.mBinding.pagView.isPlaying && AddRecordConfig.hedgehogPagPath in files }
        assertTrue(home.mBinding.tvAniTalk.text.toString() in AppSettings.getHedgehogLanguage()!!)
    }

    @Test
    fun musicPlaysWhileTheSettingIsOnAndTheMineSwitchTurnsItOffAndOn() {
        // Set before open, so the player has a source when the main screen starts playing.
        AppSettings.setBackgroundMusicUrl(TestBackend.url + "static/background_music.wav")
        open(0)
        app.until { BackgroundMusicPlayer.getPlayer().playWhenReady }

        val mine = app.start(Intent(context, PersonalActivity::class.java)) as PersonalActivity
        // The switch is only used after the view model reports connected. Turning it off stops
        // playWhenReady and clears the playing setting; turning it on restores playback.
        app.until { mine.viewModel.connected.value == true }
        app.click(mine.mBinding.switchMusic)
        app.until { !BackgroundMusicPlayer.getPlayer().playWhenReady }
        assertFalse(AppSettings.getBackgroundMusicViewPlaying())
        app.click(mine.mBinding.switchMusic)
        app.until { BackgroundMusicPlayer.getPlayer().playWhenReady }
    }

    @Test
    fun tappingHomeOnHomeOpensTheAddRecordScreen() {
        open(0)
        // Clicking home while already on home opens AddRecordActivity in MODE_DEFAULT.
        app.click(main.mBinding.navigationMain)
        app.until { app.top is AddRecordActivity }
        assertEquals(AddRecordActivity.MODE_DEFAULT, app.top.intent.getIntExtra(AddRecordActivity.PARAMS_FROM_KEY, 0))
    }

    @Test
    fun thePlanetDemoOpensItsSecondScreenAndGoesBack() {
        // Tapping the planet opens TestTwoActivity, where the planet settles at
        // AddRecordConfig.scaleMin.
        val one = app.start(Intent(context, TestOneActivity::class.java)) as TestOneActivity
        app.click(one.mBinding.planetImage)
        val two = app.top as TestTwoActivity
        app.until { two.mBinding.planetImage.scaleX == AddRecordConfig.scaleMin }
        app.run(1200) // the opening transition takes 1 s
        two.onBackPressed()
        // Back plays the transition the other way and leaves when it ends.
        app.until { app.top === one }
    }
}
