/*
 * Tests the yearly book screens reached from the explore tab: the directory in BookMainActivity
 * and the pages in BookDetailActivity. Records are seeded on past days, and book() reads the
 * server's book for BookContentCache.year so the screens can be compared with it. The cache is
 * shared across tests and cleared first. openBook waits for the cache to fill, so the detail
 * screen starts from a loaded directory.
 */
package com.solnevik.emotionlog.page.explore

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ToastUtils
import com.jaren.lib.view.LikeView
import com.solnevik.baselib.net.LogInErrorPop
import com.solnevik.emotionlog.AppDriver
import com.solnevik.emotionlog.R
import com.solnevik.emotionlog.page.SignedInTest
import com.solnevik.emotionlog.page.addRecord
import com.solnevik.emotionlog.page.loginAs
import com.solnevik.emotionlog.page.pastDay
import com.solnevik.emotionlog.net.ApiGateways
import com.solnevik.emotionlog.page.MainBaseActivity
import com.solnevik.emotionlog.page.explore.book.BookDetailActivity
import com.solnevik.emotionlog.page.explore.book.BookMainActivity
import com.solnevik.emotionlog.store.BookContentCache
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

/** The AI book of the year, opened from the explore tab, against the backend stand-in. */
class BookTest : SignedInTest() {

    @Before
    fun setUp() {
        // Without this, a book loaded by an earlier test would satisfy openBook's wait before this
        // test's data arrives.
        BookContentCache.bookCache.clear()
    }

    /**
     * A map keyed by the month labels shown in the directory; the tests use its last key and that
     * month's last entry.
     */
    private fun book() = runBlocking { ApiGateways.getApiGateway().getAiBook(user.uniqueCode!!, BookContentCache.year).data!! }

    /** Explore tab -> book -> open it: the directory, then the page the directory points at. */
    private fun openBook() {
        app.start(Intent(context, MainBaseActivity::class.java))
        app.click(view<View>(R.id.navigation_explore))
        app.run(300)
        app.click(view<View>(R.id.iv_book_explore))
        // Both checks are needed, because the screen may appear before its directory has loaded.
        app.until { app.top is BookMainActivity && BookContentCache.bookCache.isNotEmpty() }
        app.click(view<View>(R.id.iv_recall))
        app.until { app.top is BookDetailActivity }
        app.run(300)
    }

    private val pager get() = view<ViewPager2>(R.id.vp2)

    /** A page turned to the next page, or back (at once: the pager's settling needs frames). */
    private fun turnPage(next: Boolean) {
        // false skips the smooth scroll, which needs frames the test does not draw; the 300 ms run
        // then lets the new page bind.
        pager.setCurrentItem(pager.currentItem + if (next) 1 else -1, false)
        app.run(300)
    }

    @Test
    fun theDirectoryListsThePagesByMonthAndAPageReadIsMarked() {
        addRecord(4, pastDay(2), "第一天")
        addRecord(4, pastDay(1), "第二天")
        openBook()
        val month = book().keys.last()
        assertTrue(app.texts().toString(), month in app.texts())
        val entry = book().values.last().last()
        // The entry starts unread (0) and becomes 1 on the server once its page is opened.
        assertEquals(0, entry.readFlag)
        val item = app.find<TextView> { it.id == R.id.tv_content && it.text == entry.title }!!
        app.click(item.parent as View)
        // Tapping the row opens the page at the index the entry records.
        app.until { pager.currentItem == entry.pageIndex }
        app.until { book().values.last().last().readFlag == 1 }
        // back on the directory its mark is the read colour
        repeat(entry.pageIndex!!) { turnPage(next = false) }
        assertEquals(0, pager.currentItem)
        val list = app.find<RecyclerView> { it.id == R.id.rl }!!
        assertTrue(app.texts().contains(entry.title))
        // The cached entry is updated too, and it decides the directory's read colour.
        assertEquals(1, BookContentCache.bookCache.values.flatten().first { it.id == entry.id }.readFlag)
        assertTrue(list.isShown)
    }

    @Test
    fun aPageIsLikedDislikedAndCopiedAndItsAnswerStaysWithIt() {
        addRecord(4, pastDay(2), "第一天")
        addRecord(4, pastDay(1), "第二天")
        openBook()
        turnPage(next = true)
        assertEquals(1, pager.currentItem)
        val like = view<LikeView>(R.id.iv_like)
        val dislike = view<LikeView>(R.id.iv_dislike)
        app.click(like)
        // A like stores likeFlag 1 for page 1; the dislike below stores 2 for page 2.
        app.until { book().values.flatten().first { it.pageIndex == 1 }.likeFlag == 1 }
        assertTrue(like.isChecked)
        turnPage(next = true)
        assertEquals(2, pager.currentItem)
        // The buttons are shared across pages, so each page must set them from its own flag.
        assertFalse("the like of page 1 is not carried to page 2", like.isChecked)
        app.click(dislike)
        app.until { book().values.flatten().first { it.pageIndex == 2 }.likeFlag == 2 }
        turnPage(next = false)
        assertTrue(like.isChecked)
        assertFalse(dislike.isChecked)

        app.click(view<View>(R.id.iv_copy))
        // Copy puts the current page's content on the clipboard.
        val clip = (app.top.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(book().values.flatten().first { it.pageIndex == 1 }.content, clip.getItemAt(0).text.toString())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theOpenPageIsShownAgainWhenTheScreenIsRestoredAfterProcessDeath() {
        addRecord(4, pastDay(2), "第一天")
        addRecord(4, pastDay(1), "第二天")
        openBook()
        turnPage(next = true)
        val state = Bundle()
        // The saved state is written to a Parcel and read back, so anything that cannot survive
        // real serialisation is lost, as after process death.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(app.top, state)
        val parcel = Parcel.obtain()
        state.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        // A new activity is built from the restored bundle, apart from the driver's own stack.
        val restored = Robolectric.buildActivity(BookDetailActivity::class.java).setup(Bundle.CREATOR.createFromParcel(parcel))
        try {
            app.run(500)
            val texts = app.all(restored.get().window.decorView).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
            assertTrue(texts.toString(), book().values.flatten().first { it.pageIndex == 1 }.title in texts)
        } finally {
            // Tears the extra activity down and recycles the parcel even when the assertion fails.
            restored.pause().stop().destroy()
            parcel.recycle()
        }
    }

    @Test
    fun anExpiredSessionLeavesNoLoadingOnTheBook() {
        val phone = AppDriver.newPhone()
        // A fresh phone lets logging in elsewhere expire this session before the book loads.
        user = loginAs(phone)
        app.loginElsewhere(phone)
        val book = app.start(Intent(context, BookMainActivity::class.java)) as BookMainActivity
        app.until { app.find<LogInErrorPop>() != null }
        app.run(300)
        assertFalse(book.mHud!!.isShowing)
    }

    @Test
    fun aYearWithoutRecordsShowsTheEmptyBook() {
        app.start(Intent(context, BookMainActivity::class.java))
        app.run(1000)
        app.click(view<View>(R.id.iv_recall))
        app.until { app.top is BookDetailActivity }
        app.run(300)
        // With no records, the detail shows its empty view and hides the function bar.
        assertTrue(view<View>(R.id.tv_empty_view).isShown)
        assertFalse(view<View>(R.id.ll_func_container).isShown)
    }
}
