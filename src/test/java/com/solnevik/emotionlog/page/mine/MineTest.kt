/*
 * Covers the Mine pages, using the app, context, user and view helpers that SignedInTest provides.
 * Profile data is written and read back through the real API gateway, so assertions can compare
 * the screen with the server. The contact-us tests save a QR image behind a storage permission.
 * openContactUsAndSave loads the global config, opens the page and taps save. answerPermissions
 * then feeds Robolectric's last permission request back to the activity as granted or denied.
 */
package com.solnevik.emotionlog.page.mine

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.prefs.AppSettings
import com.solnevik.baselib.base.BaseActivity
import com.solnevik.emotionlog.R
import com.solnevik.emotionlog.TestBackend
import com.solnevik.emotionlog.page.SignedInTest
import com.solnevik.emotionlog.net.ApiGateways
import com.solnevik.emotionlog.page.lastToast
import com.solnevik.emotionlog.page.login.LoginActivity
import com.solnevik.emotionlog.page.pop.PopPermissionsRequire
import com.solnevik.foundation.store.UserHelper
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Mine: the profile card, music switch and rating, edit profile, feedback, contact us. */
class MineTest : SignedInTest() {
    private val api get() = ApiGateways.getApiGateway()

    private fun part(name: String, value: String) = MultipartBody.Part.createFormData(name, value)
    /**
     * Reads the user as the server stores it, to check what a save actually sent.
     */
    private fun serverUser() = runBlocking { api.getUserDetail(user.uniqueCode!!).data!! }

    @Test
    fun mineShowsTheAvatarForTheSexAndTheNicknameSwitchesMusicAndRates() {
        runBlocking {
            // Sets the nickname and sex 2 on the server and stores the result locally before the
            // page opens; the null arguments send no part for those fields.
            UserHelper.putUser(api.changeUserDetail(part("uniqueCode", user.uniqueCode!!), part("nickName", "小星"),
                null, part("sex", "2"), null).data!!)
        }
        app.start(Intent(context, PersonalActivity::class.java))
        app.until { view<ImageView>(R.id.iv_avatar).drawable is BitmapDrawable }
        app.run(300)
        assertEquals("小星", view<TextView>(R.id.tv_nickname).text.toString())
        val shown = (view<ImageView>(R.id.iv_avatar).drawable as BitmapDrawable).bitmap
        val woman = BitmapFactory.decodeResource(context.resources, R.drawable.ic_user_avatar_woman)
        // Compares only the centre pixel of the shown avatar with the woman drawable, which
        // identifies the drawable without matching sizes.
        assertEquals(woman.getPixel(woman.width / 2, woman.height / 2), shown.getPixel(shown.width / 2, shown.height / 2))

        val music = view<CompoundButton>(R.id.switch_music)
        // The switch starts checked, and one click turns the stored music setting off.
        assertTrue(music.isChecked)
        app.click(music)
        assertFalse(AppSettings.getBackgroundMusicViewPlaying())

        view<View>(R.id.ll_like_container).performClick()
        // Rating starts a market: intent for this package, read from the activities Robolectric
        // recorded as started.
        val market = shadowOf(context).nextStartedActivity
        assertEquals("market://details?id=${context.packageName}", market.dataString)
    }

    @Test
    fun editProfileChecksItsInputSavesAndMineShowsIt() {
        app.start(Intent(context, PersonalActivity::class.java))
        app.click(view(R.id.tv_nickname))
        app.until { app.top is PersonalProfileActivity }
        val name = view<EditText>(R.id.edt_nickname)
        val age = view<EditText>(R.id.edt_age)
        val done = view<View>(R.id.iv_done)
        fun save(toast: String?) {
            app.click(done)
            // Passing null skips the toast check; only the final, successful save uses it.
            if (toast != null) assertEquals(toast, lastToast(app))
        }
        name.setText("")
        save("你还没有输入昵称~")
        // Ten characters typed, eight kept: the field holds at most 8.
        name.setText("一二三四五六七八九十")
        assertEquals("一二三四五六七八", name.text.toString())
        save("你还没有选择性别~")
        app.click(view(R.id.iv_gender_girl))
        // Both an empty age and 100 are refused; 18 is later accepted.
        age.setText("")
        save("输入的年龄不符合要求")
        age.setText("100")
        save("输入的年龄不符合要求")
        age.setText("18")
        age.text.replace(0, 2, "3") // the age selected and typed over
        assertEquals("3", age.text.toString())
        age.setText("18岁") // pasted: refused
        assertEquals("", age.text.toString())
        age.setText("18")
        save(null)
        app.until { app.top is PersonalActivity }
        assertEquals("资料已修改", lastToast(app))
        // The server received the capped name, sex 2 from the girl icon, and age 18.
        assertEquals(Triple("一二三四五六七八", 2, 18), serverUser().let { Triple(it.nickName, it.sex, it.age) })
        assertEquals("一二三四五六七八", view<TextView>(R.id.tv_nickname).text.toString())
    }

    @Test
    fun aProfileTheServerRefusesShowsItsAnswer() {
        app.start(Intent(context, PersonalProfileActivity::class.java))
        // A nickname of only spaces passes the screen's own empty check, so the server's refusal
        // is what appears, and the page stays open.
        view<EditText>(R.id.edt_nickname).setText("   ")
        app.click(view(R.id.iv_gender_boy))
        view<EditText>(R.id.edt_age).setText("20")
        app.click(view(R.id.iv_done))
        app.until { lastToast(app) == "昵称不能为空" }
        assertTrue(app.top is PersonalProfileActivity && !app.top.isFinishing)
    }

    @Test
    fun feedbackIsSentOnlyWithTextAndALoggedOutUserGoesToLogin() {
        app.start(Intent(context, FeedbackActivity::class.java))
        val submit = view<View>(R.id.tv_submit)
        // Submitting with no text does nothing, not even a toast.
        app.click(submit)
        assertNull(lastToast(app))
        val content = view<EditText>(R.id.edt_content)
        // 2100 characters are cut to 2000.
        content.setText("x".repeat(2100))
        assertEquals(2000, content.text.length)
        content.setText("希望能导出回忆录")
        view<EditText>(R.id.edt_phone).setText("13800000000")
        val page = app.top
        app.click(submit)
        app.until { lastToast(app) == "提交成功" }
        app.until { page.isDestroyed }

        // After logout, the same submit opens LoginActivity instead of sending.
        UserHelper.logout()
        app.start(Intent(context, FeedbackActivity::class.java))
        view<EditText>(R.id.edt_content).setText("没登录也想反馈")
        app.click(view(R.id.tv_submit))
        app.until { app.top is LoginActivity }
    }

    private fun openContactUsAndSave(): PopPermissionsRequire {
        // The global config is saved first so the contact page has its QR image to show.
        runBlocking { AppSettings.saveGlobalConfig(api.getAllConfig().data!!) }
        app.start(Intent(context, ContactUsActivity::class.java))
        app.until { view<ImageView>(R.id.iv_qrcode).drawable != null }
        app.run(300)
        app.click(view(R.id.tv_save))
        return app.find<PopPermissionsRequire>()!!
    }

    private fun answerPermissions(granted: Boolean) {
        // Robolectric records the request instead of asking the user. Granting on the shadow
        // application first makes later permission checks agree with the result passed here.
        val request = shadowOf(app.top).lastRequestedPermission!!
        if (granted) shadowOf(context).grantPermissions(*request.requestedPermissions)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        app.top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { result })
        // Gives the result handling 100 ms to run.
        app.run(100)
    }

    @Test
    fun theContactQrIsSavedToTheGalleryAfterThePermissionIsGranted() {
        val pop = openContactUsAndSave()
        assertTrue(app.texts().toString(), context.getString(R.string.perrmissions_require_message_storage) in app.texts())
        // Both storage permissions are requested together, read first and then write.
        assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
            shadowOf(app.top).lastRequestedPermission!!.requestedPermissions.toList())
        answerPermissions(granted = true)
        app.until { lastToast(app) == "保存成功，请到【相册】查看" }
        assertFalse(pop.isShown)
    }

    @Test
    fun aPartlyGrantedPermissionSavesNothing() {
        openContactUsAndSave()
        val request = shadowOf(app.top).lastRequestedPermission!!
        // Only the read permission is granted, so the save is refused with the storage toast.
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        app.top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED))
        app.run(100)
        assertEquals("保存二维码需要【存储读写】权限", lastToast(app))
        // no download of the code to save began
        assertNull((app.top as BaseActivity).mHud)
    }

    @Test
    fun aQrThatFailsToDownloadHidesTheSpinnerAndIsTold() {
        // Points the contact QR at static/missing_qr.png, whose download the test expects to fail.
        // mHud then exists but must be hidden afterwards.
        AppSettings.setContactUs(TestBackend.url + "static/missing_qr.png")
        val page = app.start(Intent(context, ContactUsActivity::class.java)) as ContactUsActivity
        app.run(300)
        app.click(view(R.id.tv_save))
        answerPermissions(granted = true)
        app.until { lastToast(app) == "保存出错，请重试" }
        assertFalse(page.mHud!!.isShowing)
    }

    @Test
    fun aRefusedPermissionIsTold() {
        val pop = openContactUsAndSave()
        answerPermissions(granted = false)
        // Checked without until, since a denial is handled within the 100 ms that
        // answerPermissions runs.
        assertEquals("保存二维码需要【存储读写】权限", lastToast(app))
        assertFalse(pop.isShown)
        assertTrue(app.top is ContactUsActivity)
    }
}
