/*
 * Tests the guide shown after a first login. Before each test a fresh phone logs in, lands on the
 * guide, and waits for the nickname step. The tests walk the name, sex and age questions, checking
 * the refusal toasts through goOn, and end on the first record page opened in guide mode. The
 * other path skips straight to that page, then follows the closing video to the main screen.
 */
package com.solnevik.emotionlog.page.guide

import android.view.View
import com.solnevik.emotionlog.AppDriver
import com.solnevik.emotionlog.R
import com.solnevik.emotionlog.page.MainBaseActivity
import com.solnevik.emotionlog.page.add.AddRecordActivity
import com.solnevik.foundation.store.UserHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GuideUserInfoByVideoActivityTest {
    private val app = AppDriver()

    /** A first login: the intro video, then the first question. */
    @Before
    fun firstLogin() {
        app.openLogin()
        app.loginBySms(AppDriver.newPhone())
        assertTrue(app.top is GuideUserInfoByVideoActivity)
        app.until { shown(R.id.ll_name_container) }
    }

    @After
    fun tearDown() = app.close()

    private fun shown(id: Int) = app.byId<View>(id).isShown

    private fun goOn(toast: String? = null) {
        app.click(app.byId(R.id.iv_go_on))
        // When a toast is expected, the step must be refused with exactly that text.
        if (toast != null) assertEquals(toast, app.toast())
    }

    private fun assertFirstRecordOpens() {
        app.until { app.top is AddRecordActivity }
        // getIntExtra falls back to 0 when the extra is missing, so the check fails for a page
        // opened outside the guide.
        assertEquals(AddRecordActivity.MODE_GUIDE, app.top.intent.getIntExtra(AddRecordActivity.PARAMS_FROM_KEY, 0))
    }

    @Test
    fun nicknameSexAndAgeAreAskedCheckedAndSavedThenTheFirstRecordOpens() {
        app.type(R.id.name_input, "  ")
        goOn("你还没输入昵称~")
        // Surrounding spaces are trimmed, so the saved nickname is 小明.
        app.type(R.id.name_input, " 小明 ")
        goOn()
        app.until { shown(R.id.ll_sex_container) }
        goOn("你还没选择性别呢~")
        app.click(app.byId(R.id.bt_woman))
        goOn()
        app.until { shown(R.id.ll_age_container) }
        // Back from the age step returns to the sex step with the choice kept, so goOn moves on
        // without a toast.
        app.click(app.byId(R.id.iv_back))
        assertTrue(shown(R.id.ll_sex_container))
        goOn()
        app.until { shown(R.id.ll_age_container) }
        goOn("输入的年龄不符合要求~")
        app.type(R.id.age_input, "0")
        goOn("输入的年龄不符合要求~")
        app.type(R.id.age_input, "00")
        // Clears earlier toasts, so the next check must see a new one for "00".
        ShadowToast.reset()
        goOn("输入的年龄不符合要求~")
        app.type(R.id.age_input, "18")
        goOn()

        assertFirstRecordOpens()
        val user = UserHelper.getUser()!!
        // The woman button saves sex 2.
        assertEquals(listOf<Any?>("小明", 2, 18), listOf(user.nickName, user.sex, user.age))
    }

    @Test
    fun leavingTheFirstRecordPlaysTheClosingVideoThenTheMainScreen() {
        app.click(app.byId(R.id.tv_jump))
        assertFirstRecordOpens()
        app.click(app.byId(R.id.tv_exit))
        app.click(app.byId(R.id.tv_confirm))

        app.until { app.top is GuideUserInfoByVideoActivity }
        // The closing video hides the skip and back buttons, then leads on to the main screen.
        assertFalse(shown(R.id.tv_jump))
        assertFalse(shown(R.id.iv_back))
        app.until { app.top is MainBaseActivity }
    }
}
