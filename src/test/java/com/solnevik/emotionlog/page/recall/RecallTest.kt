/*
 * Exercises the recall tab of the main screen, which has a paged list of mood records and a month
 * calendar. The records come from addRecord, and the test reads them back with serverRecords.
 * openRecall starts MainBaseActivity, taps the recall navigation item and keeps the tab's list and
 * calendar fragments in fields that shown, card, months and emptyImage read. So each test seeds
 * its records first, then calls openRecall before any of those helpers, and calls it again after
 * finishing the top activity. Each case then checks paging, deletion, details, the calendar or an
 * expired session through taps, drags and toasts.
 */
package com.solnevik.emotionlog.page.recall

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import appstate.AppState
import com.blankj.utilcode.util.BusUtils
import com.jaren.lib.view.LikeView
import com.lxj.xpopup.core.ImageViewerPopupView
import com.solnevik.baselib.net.LogInErrorPop
import com.solnevik.emotionlog.AppDriver
import com.solnevik.emotionlog.R
import com.solnevik.emotionlog.bean.RecallCalendarMonth
import com.solnevik.emotionlog.page.DAY
import com.solnevik.emotionlog.page.MainBaseActivity
import com.solnevik.emotionlog.page.add.AddRecordActivity
import com.solnevik.emotionlog.page.addRecord
import com.solnevik.emotionlog.page.child
import com.solnevik.emotionlog.page.deleteOnServer
import com.solnevik.emotionlog.page.drag
import com.solnevik.emotionlog.page.loginAs
import com.solnevik.emotionlog.page.SignedInTest
import com.solnevik.emotionlog.page.pop.SelectDatePopup
import com.solnevik.emotionlog.page.pop.SelectYearMonthPopup
import com.solnevik.emotionlog.page.recall.pop.RecallDelPopup
import com.solnevik.emotionlog.page.serverRecords
import com.solnevik.emotionlog.page.tap
import com.solnevik.emotionlog.page.tapDay
import com.solnevik.foundation.mmkv.CoreMkv
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Calendar

/** The recall tab (issue 11) run from its own controls against the backend stand-in. */
class RecallTest : SignedInTest() {
    /**
     * A single clock reading for the whole test. Records are placed relative to it, so now - it *
     * DAY - 60_000 is one minute before this moment, it days back, and their order cannot shift
     * while the test runs.
     */
    private val now = System.currentTimeMillis()
    private lateinit var list: RecallRecyclerFragment
    private lateinit var calendar: RecallCalendarFragment

    @Before
    fun noPopupYet() {
        // AppState.instance is shared between tests, so the flag is set to false here and the
        // expired-session cases do not depend on what an earlier test left in it.
        AppState.instance.isLoginErrorShowing = false
    }

    /** The main screen, then its recall tab. */
    private fun openRecall() {
        val main = app.start(Intent(context, MainBaseActivity::class.java)) as MainBaseActivity
        app.run(1500)
        app.tap(main.child(R.id.navigation_recall), 500)
        // The casts fix the order the test relies on: main's first fragment is the recall tab, and
        // the tab's first and second fragments are the list and the calendar. Any other order
        // fails here with a ClassCastException.
        val recall = main.fragments[0] as RecallMainFragment
        list = recall.fragments[0] as RecallRecyclerFragment
        calendar = recall.fragments[1] as RecallCalendarFragment
    }

    /**
     * Ids in the adapter's order, or an empty list while items is still null, so waits on the size
     * can start before the first load arrives.
     */
    private fun shown(): List<Int> =
        (list.mBinding.recycler.adapter as RecallRecyclerFragment.RecallAdapter).items.orEmpty().map { it.id }

    private fun card(index: Int): View = list.mBinding.recycler.let { r ->
        app.until { r.findViewHolderForAdapterPosition(index) != null }
        r.findViewHolderForAdapterPosition(index)!!.itemView
    }

    private fun RecallCalendarFragment.months(): List<RecallCalendarMonth> =
        (mBinding.recyclerCalendar.adapter as RecallCalendarFragment.MonthAdapter).data
    /**
     * Days from all loaded months that carry a mood, meaning mainExpressionId above zero; days
     * without a record are left out.
     */
    private fun RecallCalendarFragment.monthDays() = months().flatMap { it.dayList }.filter { it.mainExpressionId > 0 }
    /**
     * Inside apply, time already holds the current moment, so with no months loaded the result
     * falls back to now.
     */
    private fun RecallCalendarFragment.firstMonth() = Calendar.getInstance().apply { time = months().firstOrNull()?.date ?: time }

    /**
     * The resource id the empty-state drawable was created from, read through Robolectric's
     * shadow, which is how the "all" and "day" empty images are told apart.
     */
    private fun emptyImage() = shadowOf(list.mBinding.ivEmpty.drawable).createdFromResId

    @Test
    fun theListPagesBothWaysFromTheChosenDateAndShowsItsEmptyStates() {
        openRecall()
        app.until { list.mBinding.llEmptyContainer.visibility == View.VISIBLE }
        assertEquals(R.drawable.ic_recall_recycler_empty_all, emptyImage())
        app.tap(list.mBinding.llYearMonth)
        // Choosing today in the date popup switches the empty view from the "all" image to the
        // per-day image.
        app.tapDay(app.find<SelectDatePopup>()!!, Calendar.getInstance())
        app.until { emptyImage() == R.drawable.ic_recall_recycler_empty_day }

        // 25 records, one per day going back from a minute ago, so ids is newest first and ids[k]
        // is k days old; the mood cycles from 1 to 5.
        val ids = (0 until 25).map { addRecord(1 + it % 5, now - it * DAY - 60_000, "第${it}天").id }
        // Finishing and reopening the main screen makes the list load the new records from scratch
        // and replaces the fragment fields.
        app.top.finish()
        openRecall()
        app.until { shown().size == 20 }
        // The first page holds 20 records, newest first.
        assertEquals(ids.take(20), shown())
        list.mBinding.recycler.scrollToPosition(19)
        // Scrolled to the last row, an upward drag loads the next page, which holds the remaining
        // 5 of the 25.
        app.drag(list.mBinding.SmartRefreshLayout, -600f)
        app.until { shown().size == 25 }
        assertEquals(ids, shown())

        app.tap(list.mBinding.llYearMonth)
        // Three days back: the list starts at ids[3] and shows 20 records from there, ids[3] to
        // ids[22].
        app.tapDay(app.find<SelectDatePopup>()!!, Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -3) })
        app.until { shown().firstOrNull() == ids[3] }
        assertEquals(ids.drop(3).take(20), shown())
        list.mBinding.recycler.scrollToPosition(0)
        // Pulling down from the top loads the newer records in front of the chosen day, ids[0] to
        // ids[2], giving 23 rows and keeping newest first.
        app.drag(list.mBinding.SmartRefreshLayout, 600f)
        app.until { shown().size == 23 }
        assertEquals(ids.take(23), shown())
    }

    @Test
    fun aRecordIsDeletedAfterTheConfirmAndAFailedDeleteIsTold() {
        // kept is two days old and gone is a minute old, so gone is card 0 in the list.
        val kept = addRecord(2, now - 2 * DAY)
        val gone = addRecord(4, now - 60_000)
        openRecall()
        app.until { shown().size == 2 }
        app.tap(card(0).child(R.id.iv_del))
        app.tap(app.find<RecallDelPopup>()!!.mBinding.tvCancel)
        // Cancel in the popup deletes nothing.
        assertEquals(2, shown().size)
        app.tap(card(0).child(R.id.iv_del))
        app.tap(app.find<RecallDelPopup>()!!.mBinding.tvConfirm)
        app.until { shown() == listOf(kept.id) }
        assertEquals("记录已删除", app.toast())
        // After the confirm, the record is gone from the list, from the server and from the
        // calendar's days.
        assertEquals(listOf(kept.id), serverRecords().map { it.id })
        assertTrue(gone.id !in calendar.monthDays().map { it.id })

        // The server drops kept without the app knowing, so deleting it now fails: the toast says
        // so and the row stays.
        deleteOnServer(kept.id)
        app.tap(card(0).child(R.id.iv_del))
        app.tap(app.find<RecallDelPopup>()!!.mBinding.tvConfirm)
        app.until { app.toast() == "记录删除失败" }
        assertEquals(listOf(kept.id), shown())
    }

    @Test
    fun detailsShowTheRecordAndTheAiReplyIsRatedCopiedAndRewritten() {
        val photo = File.createTempFile("photo", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The moods go in as one comma-joined string, and the details screen must show each mood
        // as its own text, which is why both are looked for separately below.
        val record = addRecord(4, now - 60_000, "看了一场电影", mood = "开心,满足", event = "朋友", photo = photo)
        openRecall()
        app.until { shown().size == 1 }
        app.tap(card(0), 500)
        app.until { app.top is RecallDetailsActivity }
        val details = app.top as RecallDetailsActivity
        val texts = app.texts()
        assertTrue(texts.containsAll(listOf("看了一场电影", "开心", "满足", "朋友", record.aiReply!!)))

        val images = details.child<RecyclerView>(R.id.recycler_image)
        app.until { images.childCount == 1 }
        app.tap(images.getChildAt(0).child(R.id.iv_image))
        assertNotNull(app.find<ImageViewerPopupView>())
        details.onBackPressed()
        app.run(300)

        app.tap(details.child<LikeView>(R.id.iv_like))
        // Server likeFlag goes to 1 after like, to 2 after dislike (which also unchecks like), and
        // back to 0 when dislike is tapped again.
        app.until { serverRecords().single().likeFlag == 1 }
        assertTrue(details.child<LikeView>(R.id.iv_like).isChecked)
        app.tap(details.child<LikeView>(R.id.iv_dislike), 900)
        app.until { serverRecords().single().likeFlag == 2 }
        assertTrue(!details.child<LikeView>(R.id.iv_like).isChecked)
        app.tap(details.child<LikeView>(R.id.iv_dislike))
        app.until { serverRecords().single().likeFlag == 0 }

        app.tap(details.child(R.id.iv_copy))
        assertEquals("复制成功", app.toast())
        val clip = (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        // The copied text is read back from the system clipboard rather than trusted from the
        // toast.
        assertEquals(record.aiReply, clip.getItemAt(0).text.toString())

        app.tap(details.child(R.id.iv_remake))
        val reply = details.child<TextView>(R.id.tv_ai_reply)
        // A rewrite changes the reply in place. The new text must match the server's record and
        // also the list fragment's row, which is updated without reopening the tab.
        app.until { reply.text.toString() != record.aiReply }
        assertEquals(serverRecords().single().aiReply, reply.text.toString())
        assertEquals(reply.text.toString(), list.mBinding.recycler.let {
            (it.adapter as RecallRecyclerFragment.RecallAdapter).items!!.single().aiReply
        })

        app.tap(details.child(R.id.iv_edit))
        app.until { app.top is AddRecordActivity }
        // Edit from the details screen opens AddRecordActivity holding this same record in its
        // view model.
        assertEquals(record.id, (app.top as AddRecordActivity).viewModel.moodRecord!!.id)
    }

    @Test
    fun anExpiredSessionOnARewriteLeavesNoLoadingShown() {
        val phone = AppDriver.newPhone()
        // A fresh phone and login replace user, so loginElsewhere below ends exactly this session.
        user = loginAs(phone)
        addRecord(4, now - 60_000, "看了一场电影")
        openRecall()
        app.until { shown().size == 1 }
        app.tap(card(0), 500)
        app.until { app.top is RecallDetailsActivity }
        val details = app.top as RecallDetailsActivity
        // The session is expired only once the details screen is up, so the rewrite request is the
        // one that fails.
        app.loginElsewhere(phone)
        app.tap(details.child(R.id.iv_remake))
        app.until { app.find<LogInErrorPop>() != null }
        app.run(300)
        // mHud must not be left showing after the rewrite fails into the login error popup.
        assertFalse(details.mHud!!.isShowing)
    }

    @Test
    fun theListReloadedAfterAnAddScrollsWhileTheReplyIsOnItsWay() {
        // Six records a day apart; first() is the newest, which the bus post below hands over as
        // if it had just been saved.
        val record = (0 until 6).map { addRecord(3, now - it * DAY - 60_000, "第${it}天") }.first()
        openRecall()
        app.until { shown().size == 6 }
        val recycler = list.mBinding.recycler
        app.until { recycler.childCount > 0 }
        // Posting add_record_finish with an existing record sets off the list's reload without a
        // new record on the server, so the count stays six.
        BusUtils.post("add_record_finish", record)
        // posted after the reload's own 2 s delay: it runs right after the rows are cleared
        var scrolled = false
        // A large scroll while the rows are empty. The test passes only if the list survives it
        // and fills back to six.
        list.mBinding.root.postDelayed({ recycler.scrollBy(0, 3000); scrolled = true }, 2000)
        app.until { scrolled }
        app.until { shown().size == 6 }
    }

    @Test
    fun theMonthCalendarShowsFacesPagesAndLeadsFromADay() {
        val today = Calendar.getInstance()
        val record = addRecord(5, now - 60_000)
        openRecall()
        // The calendar tab belongs to the activity, not to the fragment, so it is looked up
        // through list.requireActivity().
        app.tap(list.requireActivity().child(R.id.tab_calendar), 500)
        app.until { calendar.monthDays().any { it.id == record.id } }
        val month = calendar.mBinding.recyclerCalendar
        // cell(day) is that day's view in the first month row. Day d sits at position d - 1, so
        // the test expects the first loaded month to be the current one and its grid to have no
        // leading blanks.
        val cell = { day: Int ->
            month.findViewHolderForAdapterPosition(0)!!.itemView.child<RecyclerView>(R.id.recycler_day)
                .findViewHolderForAdapterPosition(day - 1)!!.itemView
        }
        assertEquals(View.VISIBLE, cell(today.get(Calendar.DAY_OF_MONTH)).child<View>(R.id.iv_mood).visibility)

        val months = month.adapter!!.itemCount
        month.scrollToPosition(months - 1)
        app.drag(calendar.mBinding.SmartRefreshLayout, -600f)
        // An upward drag at the last month loads two more months.
        app.until { month.adapter!!.itemCount == months + 2 }
        month.scrollToPosition(0)
        app.run(300)

        // Only when today is not the month's last day is there a later cell in the same month to
        // tap; tapping a future day is refused with a toast.
        if (today.get(Calendar.DAY_OF_MONTH) < today.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            app.tap(cell(today.get(Calendar.DAY_OF_MONTH) + 1))
            assertEquals("不能记录未来的情绪", app.toast())
        }
        app.tap(cell(today.get(Calendar.DAY_OF_MONTH)))
        // Tapping today switches the pager back to the list page, item 0, and narrows the list to
        // that day's record.
        app.until { list.requireActivity().child<androidx.viewpager2.widget.ViewPager2>(R.id.recall_vp).currentItem == 0 }
        app.until { shown() == listOf(record.id) }
        app.tap(list.requireActivity().child(R.id.tab_calendar), 500)

        // Only today has a record, so an earlier day opens AddRecordActivity in MODE_SELECT_DATE.
        // On the 1st there is no earlier cell in this month, so this step is skipped.
        if (today.get(Calendar.DAY_OF_MONTH) > 1) {
            app.tap(cell(today.get(Calendar.DAY_OF_MONTH) - 1))
            app.until { app.top is AddRecordActivity }
            assertEquals(AddRecordActivity.MODE_SELECT_DATE, app.top.intent.getIntExtra("PARAMS_FROM", 0))
            app.top.finish()
            app.until { app.top is MainBaseActivity }
        }

        app.tap(calendar.mBinding.tvYear)
        var popup = app.find<SelectYearMonthPopup>()!!
        app.tap(popup.mBinding.ivNext)
        // The next-year arrow is refused with a toast, and the popup stays open for the month tap
        // below.
        assertEquals("未来篇章正在编写，暂不对外开放~", app.toast())
        val thisMonth = today.get(Calendar.MONTH)
        // Month rows are zero-based like Calendar.MONTH, so this month's row position equals its
        // MONTH value.
        app.tap(popup.mBinding.recyclerMonth.findViewHolderForAdapterPosition(thisMonth)!!.itemView)
        // Picking this month reloads the calendar to two months, starting at this one.
        app.until { calendar.months().size == 2 && calendar.firstMonth().get(Calendar.MONTH) == thisMonth }
        month.scrollToPosition(0)
        // Pulling down from the top here asks for a later month, which would lie in the future and
        // is refused with a toast.
        app.drag(calendar.mBinding.SmartRefreshLayout, 600f)
        app.until { app.toast() == "不能查看未来的时间" }

        app.tap(calendar.mBinding.tvYear)
        popup = app.find()!!
        app.tap(popup.mBinding.ivPre)
        // Previous year, then row 5, which is June since Calendar.JUNE is 5, so the calendar
        // starts at June of last year.
        app.tap(popup.mBinding.recyclerMonth.findViewHolderForAdapterPosition(5)!!.itemView)
        app.until { calendar.firstMonth().get(Calendar.MONTH) == Calendar.JUNE }
        assertEquals(today.get(Calendar.YEAR) - 1, calendar.firstMonth().get(Calendar.YEAR))
        month.scrollToPosition(0)
        app.drag(calendar.mBinding.SmartRefreshLayout, 600f)
        // After the pull the first loaded month is August, two months on from June.
        app.until { calendar.firstMonth().get(Calendar.MONTH) == Calendar.AUGUST }
    }

    @Test
    fun aCardOpensTheEditFlow() {
        val record = addRecord(3, now - 60_000, "平平淡淡")
        openRecall()
        app.until { shown().size == 1 }
        app.tap(card(0).child(R.id.iv_edit))
        app.until { app.top is AddRecordActivity }
        assertEquals(record.id, (app.top as AddRecordActivity).viewModel.moodRecord!!.id)
        // The card's own edit icon opens the same record, but with MODE_EDIT as PARAMS_FROM.
        assertEquals(AddRecordActivity.MODE_EDIT, app.top.intent.getIntExtra("PARAMS_FROM", 0))
    }

    @Test
    fun aDeadSessionShowsTheLoginPopupOnce() {
        addRecord(3, now - 60_000)
        // A token the server does not accept, so the tab's first request fails with a login error.
        CoreMkv.userToken = "dead-token"
        openRecall()
        app.until { app.all(app.top.window.decorView).any { it is LogInErrorPop } }
        app.run(1000)
        // The whole view tree of the top window is searched after a further second, and it must
        // hold exactly one LogInErrorPop however many requests failed.
        assertEquals(1, app.all(app.top.window.decorView).count { it is LogInErrorPop })
        // Nothing from the failed load reaches the list.
        assertTrue(shown().isEmpty())
    }
}
