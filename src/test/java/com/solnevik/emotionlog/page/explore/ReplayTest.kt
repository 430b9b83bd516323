/*
 * Tests the day replay reached from the explore tab: the entry screen with its day and lamp, the
 * replay calendar and the replay chat. Records seeded with addRecord make a day available, and
 * latest() and replay() read the server's view of that day. Each test compares the screens with
 * those reads. The chat steps wait up to 20 seconds for the server's replies to show.
 */
package com.solnevik.emotionlog.page.explore

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.jaren.lib.view.LikeView
import com.solnevik.emotionlog.R
import com.solnevik.emotionlog.page.SignedInTest
import com.solnevik.emotionlog.bean.CalendarInfo
import com.solnevik.emotionlog.net.ApiGateways
import com.solnevik.emotionlog.page.MainBaseActivity
import com.solnevik.emotionlog.page.addRecord
import com.solnevik.emotionlog.page.explore.replay.CalendarReplayEmotionActivity
import com.solnevik.emotionlog.page.explore.replay.ChatReplayEmotionActivity
import com.solnevik.emotionlog.page.explore.replay.ExitReplayPop
import com.solnevik.emotionlog.page.explore.replay.ExploreReplayMainActivity
import com.solnevik.emotionlog.page.lastToast
import com.solnevik.emotionlog.page.pastDay
import com.solnevik.emotionlog.bean.DoReplyRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** The AI replay of a day: its entry from the explore tab, the replay calendar, the replay chat. */
class ReplayTest : SignedInTest() {
    private val api get() = ApiGateways.getApiGateway()

    private fun dayOfMonth(time: Long) = Calendar.getInstance().apply { timeInMillis = time }.get(Calendar.DAY_OF_MONTH)
    /**
     * The latest replayable day; its nowDayFlag keys the chat list read by replay().
     */
    private fun latest(): CalendarInfo = runBlocking { api.getLatestReply(user.uniqueCode!!).data!! }
    private fun replay(day: Int) = runBlocking { api.getChatListComplete(user.uniqueCode!!, day).data!!.chatList!! }

    private fun openEntry() {
        app.start(Intent(context, MainBaseActivity::class.java))
        app.click(view(R.id.navigation_explore))
        app.run(300)
        app.click(view(R.id.iv_sun_shine))
        app.run(250)
        app.until { app.top is ExploreReplayMainActivity }
        // Lets the entry screen load its latest day before a test reads it.
        app.run(1000)
    }

    @Test
    fun theEntryShowsTheLatestDayWithItsLampDim() {
        addRecord(4, pastDay(3))
        addRecord(2, pastDay(1), "加班")
        openEntry()
        // The entry shows the day of the newest record, here yesterday, not the older one.
        assertEquals("${dayOfMonth(pastDay(1))}", view<TextView>(R.id.tv_time).text.toString())
        // A day not yet replayed shows its lamp at 0.3 alpha; a finished replay raises it to 1 in
        // the chat test.
        assertEquals(0.3f, view<View>(R.id.iv_boll_light).alpha)
    }

    @Test
    fun noDataAndNoNetworkAreTold() {
        openEntry()
        assertTrue(view<View>(R.id.tv_empty).isShown)
        app.click(view(R.id.view_click))
        // With the network up, the toast reports that there is no data.
        assertEquals("未获取到可复盘数据！", lastToast(app))
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Removing the active network switches the same tap to the disconnection toast.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        app.click(view(R.id.view_click))
        assertEquals("网络连接已断开，请检查！", lastToast(app))
    }

    @Test
    fun theCalendarShowsReplayedAndReplayableDaysAndOpensOne() {
        addRecord(4, pastDay(2))
        addRecord(3, pastDay(1))
        val replayed = Calendar.getInstance().apply { timeInMillis = pastDay(2) }
        // Builds the day flag as year*10000 + month*100 + day, adding 1 because Calendar months
        // count from 0; the 7th of March adds 307 to year*10000.
        val flag = replayed.get(Calendar.YEAR) * 10000 + (replayed.get(Calendar.MONTH) + 1) * 100 + replayed.get(Calendar.DAY_OF_MONTH)
        runBlocking {
            api.doReplyComplete(DoReplyRequest(user.uniqueCode!!, flag, emptyList()))
            // An empty answer list followed by one answer completes the replay of that day.
            api.doReplyComplete(DoReplyRequest(user.uniqueCode!!, flag, listOf("还不错")))
        }
        app.start(Intent(context, ExploreReplayMainActivity::class.java))
        app.run(1000)
        app.click(view(R.id.rl_time_container))
        app.until { app.top is CalendarReplayEmotionActivity && app.find<TextView> { it.id == R.id.tv_day_title } != null }
        assertTrue(app.texts().toString(), "${replayed.get(Calendar.MONTH) + 1}月" in app.texts())
        val light = app.find<TextView> { it.id == R.id.tv_day_title && it.text == "${dayOfMonth(pastDay(2))}" }!!
        val dark = app.find<TextView> { it.id == R.id.tv_day_title && it.text == "${dayOfMonth(pastDay(1))}" }!!
        // The replayed day and the day that can still be replayed are told apart by their text
        // colours.
        assertEquals(0xb3f3f3f3.toInt(), light.currentTextColor)
        assertEquals(0x5effffff, dark.currentTextColor)
        // Tapping the replayable day opens its chat, with the latest day passed in the intent.
        app.click(dark.parent as View)
        app.until { app.top is ChatReplayEmotionActivity }
        assertEquals(latest().nowDayFlag, app.top.intent.getParcelableExtra<CalendarInfo>("PARAMS")!!.nowDayFlag)
    }

    @Test
    fun aDayIsReplayedWithOneAnswerBetweenTwoReplies() {
        addRecord(2, pastDay(1), "加班到很晚", mood = "烦躁", event = "工作")
        val day = latest()
        val entry = app.start(Intent(context, ExploreReplayMainActivity::class.java))
        app.run(1000)
        app.click(view(R.id.iv_start))
        app.until { app.top is ChatReplayEmotionActivity }
        assertEquals(day.nowDayFlag, app.top.intent.getParcelableExtra<CalendarInfo>("PARAMS")!!.nowDayFlag)
        app.until(20_000) { view<View>(R.id.ll_input_container).isShown }
        // The opening reply quotes the day's record count and text.
        assertTrue(app.texts().toString(), "记录1次" in app.texts() && "加班到很晚" in app.texts())
        val input = view<EditText>(R.id.et_input)
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        // Sending empty input is refused with a toast and adds nothing, so the list still holds
        // only the first reply.
        assertEquals("请输入你想说的话", lastToast(app))
        assertEquals(1, replay(day.nowDayFlag).size)

        input.setText("想早点下班")
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        app.until(20_000) { view<TextView>(R.id.tv_exit_or_complete).text == "完成" && app.texts().any { "复盘完成了" in it } }
        // The finished chat runs reply, answer, reply: chatFlag 0 for replies and 1 for the user's
        // answer. The day's replayStatus turns to 1.
        assertEquals(listOf(0, 1, 0), replay(day.nowDayFlag).map { it.chatFlag })
        assertEquals(1, latest().replayStatus)
        val chat = app.top

        val first = replay(day.nowDayFlag).first()
        app.click(app.find<LikeView> { it.id == R.id.iv_like }!!)
        // Liking the first reply stores likeFlag 1; copying it shows a toast and leaves its id
        // unchanged.
        app.until { replay(day.nowDayFlag).first().likeFlag == 1 }
        app.click(app.find<View> { it.id == R.id.iv_copy }!!)
        assertEquals("复制成功", lastToast(app))
        assertEquals(first.id, replay(day.nowDayFlag).first().id)

        app.click(view(R.id.tv_exit_or_complete))
        // Complete closes the chat and returns to the entry screen started above.
        app.until { chat.isDestroyed && app.top === entry }
        assertEquals("the lamp of a replayed day is bright", 1f, view<View>(R.id.iv_boll_light).alpha)
    }

    @Test
    fun leavingBeforeTheEndAsksFirst() {
        addRecord(3, pastDay(1))
        app.start(Intent(context, ChatReplayEmotionActivity::class.java).putExtra("PARAMS", latest()))
        app.until(20_000) { view<View>(R.id.ll_input_container).isShown }
        val chat = app.top
        app.click(view(R.id.tv_exit_or_complete))
        val pop = app.find<ExitReplayPop>()!!
        // Before the end, leaving asks first: cancel keeps the chat and confirm finishes it.
        app.click(pop.findViewById(R.id.tv_cancel)!!)
        assertFalse(chat.isFinishing)
        app.click(view(R.id.tv_exit_or_complete))
        app.click(app.find<ExitReplayPop>()!!.findViewById(R.id.tv_confirm)!!)
        assertTrue(chat.isFinishing || chat.isDestroyed)
    }
}
