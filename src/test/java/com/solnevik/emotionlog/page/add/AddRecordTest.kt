/*
 * Exercises the add-record page through its own views as a signed-in user, then reads back what
 * the server stored. Each test opens the page with open() and moves through its three pager steps
 * (face, tags, text) with next(). It taps list rows fetched by tags(), which waits until every row
 * is laid out. Records seeded with addRecord, and tag lists set through the API, shape the day
 * limits, the main-mood question and the tag counts. serverRecords and tagsOnServer then confirm
 * the saved result.
 */
package com.solnevik.emotionlog.page.add

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.solnevik.baselib.net.LogInErrorPop
import com.solnevik.emotionlog.AppDriver
import com.solnevik.emotionlog.R
import com.solnevik.emotionlog.bean.MoodOccur
import com.solnevik.emotionlog.net.ApiGateways
import com.solnevik.emotionlog.page.DAY
import com.solnevik.emotionlog.page.addRecord
import com.solnevik.emotionlog.page.loginAs
import com.solnevik.emotionlog.page.child
import com.solnevik.emotionlog.page.add.pop.AddRecordExitPop
import com.solnevik.emotionlog.page.add.pop.ChooseMainMoodPopup
import com.solnevik.emotionlog.page.add.pop.CreateTagPopup
import com.solnevik.emotionlog.page.guide.GuideUserInfoByVideoActivity
import com.solnevik.emotionlog.page.SignedInTest
import com.solnevik.emotionlog.page.pop.PopPermissionsRequire
import com.solnevik.emotionlog.page.pop.SelectDatePopup
import com.solnevik.emotionlog.page.serverRecords
import com.solnevik.emotionlog.page.tap
import com.solnevik.emotionlog.page.tapDay
import com.solnevik.foundation.store.UserHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Calendar

/** The add flow (issue 10) run from its own controls against the backend stand-in. */
class AddRecordTest : SignedInTest() {
    /**
     * Set by open(); every helper and assertion below reads the page it last started.
     */
    private lateinit var page: AddRecordActivity

    private fun open(intent: Intent = Intent(context, AddRecordActivity::class.java)) {
        page = app.start(intent) as AddRecordActivity
        // Gives the page time to load its first data before a test taps anything.
        app.run(1200)
    }

    /**
     * The shared next button; the 300 ms run lets a step change or a save start before the next
     * check.
     */
    private fun next() = app.tap(view(R.id.ll_next_container), 300)
    /**
     * 0 is the face step, 1 the tag step and 2 the text step.
     */
    private fun step() = page.mBinding.addRecordVp.currentItem
    /** The items of a list, once each is laid out. */
    private fun tags(id: Int): List<View> {
        val list = view<RecyclerView>(id)
        // findViewHolderForAdapterPosition returns null for rows not yet laid out, so each read
        // maps positions 0 to itemCount-1 to views or nulls.
        val laidOut = { (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)?.itemView } }
        app.until { laidOut().all { it != null } }
        // This second read is taken after the wait, so no null is left for the !! to hit.
        return laidOut().map { it!! }
    }
    private fun tagsOnServer(face: Int): MoodOccur = runBlocking {
        // Picks the tag lists of the one face type asked for; first throws if the server has none
        // for it.
        ApiGateways.getApiGateway().getMoodOccur(UserHelper.getUniqueCode()!!).data!!.first { it.type == face }
    }

    @Test
    fun aRecordGoesThroughTheThreeStepsAndIsSaved() {
        open()
        // With no face chosen, the step is refused with a toast and the pager stays on 0.
        next()
        assertEquals("请选择表情", app.toast())
        assertEquals(0, step())
        app.tap(view(R.id.ll_mood_happy))
        next()
        assertEquals(1, step())
        app.until { tags(R.id.recycler_mood).isNotEmpty() }
        // Mood row 1 and happened row 0 are the tags the saved record must carry below.
        app.tap(tags(R.id.recycler_mood)[1])
        app.tap(tags(R.id.recycler_happened)[0])
        next()
        view<EditText>(R.id.edt_content).setText("和朋友吃了火锅")
        app.run(100)
        next()
        app.until { page.isDestroyed }
        val saved = serverRecords().first()
        // The happy face is saved as expression 4.
        assertEquals(4, saved.expressionId)
        assertEquals(listOf("满足"), saved.getMoodList())
        assertEquals(listOf("美食"), saved.getEventList())
        assertEquals("和朋友吃了火锅", saved.content)
    }

    @Test
    fun theDateAndTagChecksRefuse() {
        val yesterday = System.currentTimeMillis() - DAY
        // Six records a minute apart fill yesterday, so dayLimits for that day holds six entries
        // and the face step refuses to go on.
        repeat(6) { addRecord(3, yesterday - it * 60_000) }
        open()
        app.tap(view(R.id.tv_time))
        val popup = app.find<SelectDatePopup>()!!
        // Tomorrow is refused with a toast, and the popup stays open for the next tap.
        app.tapDay(popup, Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) })
        assertEquals("未来篇章正在编写，暂不对外开放~", app.toast())
        app.tapDay(popup, Calendar.getInstance().apply { timeInMillis = yesterday })
        // A past day is accepted and closes the popup.
        assertTrue(app.find<SelectDatePopup>() == null)
        app.until { page.viewModel.dayLimits.value?.size == 6 }
        app.tap(view(R.id.ll_mood_neutral))
        next()
        assertEquals("这一天的记录已达上限了，换一天吧", app.toast())
        assertEquals(0, step())

        app.tap(view(R.id.tv_time))
        app.tapDay(app.find<SelectDatePopup>()!!, Calendar.getInstance())
        // Today has no records, so its limits are empty or unset and the step may proceed.
        app.until { page.viewModel.dayLimits.value?.isEmpty() != false }
        next()
        assertEquals(1, step())
        app.until { tags(R.id.recycler_mood).size == 5 }
        // Five mood taps and four happened taps make nine; the ninth is refused with a toast,
        // leaving 5 + 3 = 8 selected.
        tags(R.id.recycler_mood).forEach { app.tap(it) }
        tags(R.id.recycler_happened).take(4).forEach { app.tap(it) }
        assertEquals("最多选择8个标签", app.toast())
        assertEquals(8, page.viewModel.moods.value!!.size + page.viewModel.occurs.value!!.size)
    }

    @Test
    fun theDaysMainMoodIsAskedWhenTheFaceDiffers() {
        // Two earlier records today have faces 2 and 3, the second saved with main 0; a happy
        // record then differs from the day's faces and triggers the main-mood question.
        addRecord(2, System.currentTimeMillis() - 120_000)
        addRecord(3, System.currentTimeMillis() - 60_000, main = 0)
        open()
        app.tap(view(R.id.ll_mood_happy))
        next(); next()
        app.until { page.viewModel.dayLimits.value?.size == 2 }
        next()
        val popup = app.find<ChooseMainMoodPopup>()!!
        app.tap(popup.child(R.id.iv_expend_mood))
        val faces = popup.mBinding.llMoodList
        // Once expanded, the popup offers the three faces of the day.
        assertEquals(3, faces.childCount)
        app.tap(faces.getChildAt(1))
        app.tap(popup.child(R.id.tv_confirm))
        app.until { page.isDestroyed }
        val today = serverRecords()
        // The list is newest first: the new happy record, then the two seeded ones, all rewritten
        // with the picked main face 3.
        assertEquals(listOf(4, 3, 2), today.map { it.expressionId })
        assertEquals(listOf(3, 3, 3), today.map { it.mainExpressionId })
    }

    @Test
    fun aCustomTagIsCheckedAddedAndSavedWithTheOtherListKept() {
        open()
        app.tap(view(R.id.ll_mood_happy))
        next()
        app.until { tags(R.id.recycler_mood).size == 5 }
        app.tap(view(R.id.iv_add_mood))
        var popup = app.find<CreateTagPopup>()!!
        // A blank name is refused and the popup stays open.
        popup.mBinding.edtInput.setText("   ")
        app.tap(popup.mBinding.tvConfirm)
        assertNotNull(app.find<CreateTagPopup>())
        popup.mBinding.edtInput.setText("今天真的非常开心")
        // The input keeps only the first six of the eight characters typed.
        assertEquals("今天真的非常", popup.mBinding.edtInput.text.toString())
        app.tap(popup.mBinding.tvConfirm, 300)
        app.until { tagsOnServer(4).mood.size == 6 }
        assertEquals(6, tags(R.id.recycler_mood).size)
        assertEquals("今天真的非常", tagsOnServer(4).mood.last())
        // Adding a mood tag leaves the happened list at its six tags.
        assertEquals(6, tagsOnServer(4).occur.size)

        app.tap(view(R.id.iv_add_mood))
        popup = app.find()!!
        // A tag already in the mood list is refused with a toast naming it.
        popup.mBinding.edtInput.setText("开心")
        app.tap(popup.mBinding.tvConfirm)
        assertEquals("标签[开心]添加过了喔~", app.toast())

    }

    @Test
    fun theAddButtonGoesAtTwentyTags() {
        runBlocking {
            // Sets 19 happened tags for face 4, named 事1 to 事19, one short of twenty.
            ApiGateways.getApiGateway().updateMood(UserHelper.getUniqueCode()!!, 4, null, (1..19).joinToString(",") { "事$it" })
        }
        open()
        app.tap(view(R.id.ll_mood_happy))
        next()
        app.until { tags(R.id.recycler_happened).size == 19 }
        app.tap(view(R.id.iv_add_happened))
        val popup = app.find<CreateTagPopup>()!!
        popup.mBinding.edtInput.setText("第二十")
        app.tap(popup.mBinding.tvConfirm)
        // The twentieth tag hides the add button.
        assertEquals(View.GONE, view<View>(R.id.iv_add_happened).visibility)
    }

    @Test
    fun tagsAreDeletedInEditModeAndCancelRestoresThem() {
        open()
        app.tap(view(R.id.ll_mood_happy))
        next()
        app.until { tags(R.id.recycler_mood).size == 5 }
        tags(R.id.recycler_mood)[0].performLongClick()
        app.run(200)
        // A long press enters edit mode, which shows the save button.
        assertEquals(View.VISIBLE, view<View>(R.id.tv_save_edit).visibility)
        app.tap(tags(R.id.recycler_mood)[0].child(R.id.iv_del))
        assertEquals(4, tags(R.id.recycler_mood).size)
        // A long press while deleting keeps what cancelling puts back.
        tags(R.id.recycler_mood)[1].performLongClick()
        app.run(200)
        // Back in edit mode cancels it and restores all five mood tags, including the one deleted.
        page.onBackPressed()
        app.run(300)
        assertEquals(5, tags(R.id.recycler_mood).size)

        tags(R.id.recycler_happened)[0].performLongClick()
        app.run(200)
        // Five deletes leave one of the six happened tags; the sixth delete is refused with a
        // toast.
        repeat(5) { app.tap(tags(R.id.recycler_happened)[0].child(R.id.iv_del)) }
        app.tap(tags(R.id.recycler_happened)[0].child(R.id.iv_del))
        assertEquals("还是保留一个标签吧", app.toast())
        assertEquals(1, tags(R.id.recycler_happened).size)
        app.tap(view(R.id.tv_save_edit))
        // Saving stores only the edited happened list; the mood list on the server keeps its five
        // tags.
        app.until { tagsOnServer(4).occur.size == 1 }
        assertEquals(listOf("旅行"), tagsOnServer(4).occur)
        assertEquals(5, tagsOnServer(4).mood.size)
    }

    @Test
    fun aSaveOnAnExpiredSessionLeavesNoSpinner() {
        val phone = AppDriver.newPhone()
        // A fresh phone gives a session that this test alone owns, so logging in elsewhere can
        // expire it mid-flow.
        user = loginAs(phone)
        open()
        app.tap(view(R.id.ll_mood_happy))
        next(); next()
        // Expires the session once the text step is reached, so the save below fails with a login
        // error.
        app.loginElsewhere(phone)
        next()
        app.until { app.find<LogInErrorPop>() != null }
        app.run(100)
        // The loading dialog must be dismissed once the error popup is shown.
        assertFalse(page.mHud!!.isShowing)
    }

    @Test
    fun photosNeedTheStoragePermissionAndAreSentWithTheRecord() {
        open()
        app.tap(view(R.id.ll_mood_happy))
        next(); next()
        app.tap(view(R.id.iv_add_image))
        // The first tap asks for both storage permissions and shows the explaining popup.
        assertNotNull(app.find<PopPermissionsRequire>())
        val asked = shadowOf(page).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
            asked.requestedPermissions.toList())
        // With both denied, the page shows a toast and closes the popup.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_DENIED })
        app.run(300)
        assertEquals("添加图片需要【存储读写】权限", app.toast())
        assertTrue(app.find<PopPermissionsRequire>() == null)

        // Once the permissions are granted in the shadow context, the next tap goes straight to
        // the picker.
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        app.run(900)
        app.tap(view(R.id.iv_add_image))
        app.until { app.top is PictureSelectorSupporterActivity }
        val picked = (1..2).map { n ->
            File.createTempFile("photo$n", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        }
        // Hands two temp files to the picker's result callback as if the user chose them; the
        // picker is then closed to return to the page.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(ArrayList(picked.map {
            LocalMedia.generateLocalMedia(context, it.path).apply { realPath = it.path }
        }))
        app.top.finish()
        app.until { app.top === page }
        app.until { tags(R.id.recycler_photo).size == 2 }
        // One of the two photos is removed, so the saved record carries a single picture.
        app.tap(tags(R.id.recycler_photo)[0].child(R.id.iv_del))
        app.until { tags(R.id.recycler_photo).size == 1 }
        next()
        app.until { page.isDestroyed }
        assertEquals(1, serverRecords().first().getPicList().size)
    }

    @Test
    fun anEditOpensFilledInAndSendsItsChanges() {
        val record = addRecord(5, System.currentTimeMillis() - 3600_000, "原来的话", mood = "兴奋,幸福")
        // Opens the page on an existing record, which the page fills in: face 5, its two mood tags
        // and its text.
        open(Intent(context, AddRecordActivity::class.java).putExtra("PARAMS_DATA", record).putExtra("PARAMS_FROM", 4))
        assertEquals(5, page.viewModel.expressionIds.value!!.first)
        next()
        assertEquals(listOf("兴奋", "幸福"), page.viewModel.moods.value)
        next()
        val text = view<EditText>(R.id.edt_content)
        app.until { text.text.toString() == "原来的话" }
        text.setText("改过的话")
        app.run(100)
        next()
        app.until { page.isDestroyed }
        // An edit updates the same record id and reports with its own toast; the mood string is
        // sent unchanged.
        assertEquals("修改成功了", app.toast())
        val edited = serverRecords().single()
        assertEquals(record.id, edited.id)
        assertEquals("改过的话", edited.content)
        assertEquals("兴奋,幸福", edited.mood)
    }

    @Test
    fun leavingAsksFirstAndInGuideModeGoesOnWithTheGuide() {
        open()
        app.tap(view(R.id.tv_exit))
        val popup = app.find<AddRecordExitPop>()!!
        // A normal exit asks first; cancelling keeps the page open, and back shows the popup
        // again.
        assertEquals("精彩还未保存，真的要让记忆飞走吗？", popup.child<android.widget.TextView>(R.id.tv_message).text)
        app.tap(popup.child(R.id.tv_cancel))
        assertFalse(page.isFinishing)
        page.onBackPressed()
        app.tap(app.find<AddRecordExitPop>()!!.child(R.id.tv_confirm))
        app.until { page.isDestroyed }

        // In guide mode the popup wording differs, and confirming goes on to the guide screen
        // instead of simply closing.
        open(Intent(context, AddRecordActivity::class.java).putExtra("PARAMS_FROM", AddRecordActivity.MODE_GUIDE))
        app.tap(view(R.id.tv_exit))
        val guide = app.find<AddRecordExitPop>()!!
        assertEquals("故事还没结束，真的要离开吗?", guide.child<android.widget.TextView>(R.id.tv_message).text)
        app.tap(guide.child(R.id.tv_confirm))
        app.until { app.top is GuideUserInfoByVideoActivity }
    }
}
