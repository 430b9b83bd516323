package com.solnevik.baselib.utils

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.Block
import com.solnevik.baselib.net.LogInErrorPop
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PopupUtilsTest {
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        Block.BASE.appContext = RuntimeEnvironment.getApplication()
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @Test
    fun popupShowsOverTheActivityAndBackDismissesIt() {
        val popup = LogInErrorPop(activity)
        PopupUtils.showPopup(popup)

        assertSame(activity.window.decorView, popup.parent)
        assertNotNull(popup.findViewById(com.solnevik.baselib.R.id.iv_agree_and_continue))
        activity.onBackPressedDispatcher.onBackPressed()
        assertNull(popup.parent)
    }

    @Test
    fun popupThatDisablesDismissStaysOnBack() {
        val popup = LogInErrorPop(activity)
        PopupUtils.showPopupDisableDismiss(popup)

        activity.onBackPressedDispatcher.onBackPressed()
        assertSame(activity.window.decorView as ViewGroup, popup.parent)
    }
}
