/*
 * Tests the AI chat screen, opened both from the home tab and from a record, against the test
 * backend. The chat and rows getters read the current top activity and its adapter, so they only
 * work once AiChatActivity is on top. Messages are seeded through the API. Tests wait both on the
 * adapter's data and on a row's laid-out text, because replies arrive asynchronously and are typed
 * out before the row shows them in full.
 */
package com.solnevik.emotionlog.page.main.chat

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.solnevik.emotionlog.AppDriver
import com.solnevik.emotionlog.R
import com.solnevik.emotionlog.bean.AIChatSendBody
import com.solnevik.emotionlog.bean.MoodRecordData
import com.solnevik.emotionlog.net.ApiGateways
import com.solnevik.emotionlog.page.MainBaseActivity
import com.solnevik.emotionlog.page.main.MainScreens.addRecord
import com.solnevik.emotionlog.page.main.MainScreens.login
import com.solnevik.emotionlog.page.main.TabMainFragment
import com.solnevik.emotionlog.page.pop.AiChatMenuPopup
import com.solnevik.emotionlog.page.test.TestOneActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** The AI chat against the backend stand-in (issue: the AI chat screen). */
@RunWith(RobolectricTestRunner::class)
class AiChatActivityTest {

    private val context = RuntimeEnvironment.getApplication()
    private val app = AppDriver()
    private val chat get() = app.top as AiChatActivity
    private val rows get() = chat.mBinding.recycler.adapter as AiChatActivity.ChatAdapter

    /** As the recall list and details open it; returns the screen it was opened from. */
    private fun openFrom(record: MoodRecordData): Activity {
        // Any activity can open the chat; it is returned so a test can check that back returns to
        // it.
        val from = app.start(Intent(context, TestOneActivity::class.java))
        AiChatActivity.start(from, record.id, record.aiReply!!)
        // Waits for the first row, the record's reply, before returning.
        app.until { app.top is AiChatActivity && rows.data.isNotEmpty() }
        return from
    }

    /** The text a row shows, once it is laid out. */
    private fun shown(position: Int): String? =
        chat.mBinding.recycler.findViewHolderForAdapterPosition(position)?.itemView
            ?.findViewById<TextView>(R.id.tv_content)?.text?.toString()

    @Test
    fun fromHomeEarlierMessagesLoadAndASentMessageIsAnsweredTypedOut() {
        val uniqueCode = login().uniqueCode!!
        // 25 messages are sent first. The chat then shows the latest 20, ending with 第24句, and a
        // refresh loads the older 5, so the list starts at 第0句.
        runBlocking { repeat(25) { ApiGateways.getApiGateway().chat(AIChatSendBody(uniqueCode, "第${it}句", 0)) } }
        val main = app.start(Intent(context, MainBaseActivity::class.java)) as MainBaseActivity
        val home = main.fragments[1] as TabMainFragment
        app.until { home.isAdded }
        app.click(home.mBinding.aiChatView)
        app.until { app.top is AiChatActivity && rows.data.size == 20 }
        assertEquals("第24句", rows.data.last().content)
        chat.mBinding.SmartRefreshLayout.autoRefresh()
        app.until { rows.data.size == 25 }
        assertEquals("第0句", rows.data.first().content)

        // An empty message is not sent.
        chat.mBinding.edtContent.setText("  ")
        // A message of only spaces is refused before sending: the list stays at 25 rows and a
        // toast is shown.
        app.click(chat.mBinding.tvSend)
        assertEquals(25, rows.data.size)
        assertEquals("请输入你想说的话", ShadowToast.getTextOfLatestToast())

        chat.mBinding.edtContent.setText("今天有点累")
        app.click(chat.mBinding.tvSend)
        // Sending adds the user's row and the AI reply, so 25 + 2 = 27 rows. The reply's content
        // is complete in the data while the row is still typing it out, so the shown text is
        // awaited separately. The input box is cleared afterwards.
        app.until { rows.data.size == 27 }
        val reply = rows.data.last()
        assertEquals(AiChatActivity.TYPE_AI, reply.itemType)
        assertTrue(reply.content.startsWith("你说“今天有点累”"))
        app.until { shown(26) == reply.content }
        assertEquals("", chat.mBinding.edtContent.text.toString())
    }

    @Test
    fun fromARecordItsReplyOpensTheChatWhichGoesOnAboutItAndBackLeaves() {
        login()
        val record = addRecord()
        val from = openFrom(record)
        // Opened from a record, the first row is that record's aiReply, and one message sent
        // brings 1 + 2 = 3 rows.
        assertEquals(record.aiReply, rows.data.first().content)
        chat.mBinding.edtContent.setText("想再聊聊")
        app.click(chat.mBinding.tvSend)
        app.until { rows.data.size == 3 }
        // The stand-in's reply names the record the chat is about.
        assertTrue(rows.data.last().content.contains("的那条记录"))

        app.click(chat.mBinding.ivBack)
        app.until { app.top === from }
    }

    private fun menuOf(position: Int): AiChatMenuPopup {
        // Waits until the row is bound so the long click reaches a real view.
        app.until { chat.mBinding.recycler.findViewHolderForAdapterPosition(position) != null }
        chat.mBinding.recycler.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.tv_content)!!.performLongClick()
        return app.find<AiChatMenuPopup>()!!
    }

    /** Taps a menu icon and waits for the menu to close and the message to take the server's answer. */
    private fun tap(likeFlag: Int, icon: (AiChatMenuPopup) -> View) {
        val menu = menuOf(0)
        app.click(icon(menu))
        // The menu closing and the server's likeFlag arriving are separate events, so both are
        // awaited.
        app.until { app.find<AiChatMenuPopup>() == null && rows.data[0].likeFlag == likeFlag }
    }

    @Test
    fun theMenuLikesDislikesTogglesAndCopiesAndRegenerateRewritesTheReply() {
        login()
        val record = addRecord()
        openFrom(record)

        // Like sets likeFlag to 1 and a second like clears it to 0. Dislike sets 2 and is cleared
        // the same way. Copy leaves the flag at 0 and puts the reply on the clipboard.
        tap(1) { it.mBinding.ivLike }
        tap(0) { it.mBinding.ivLike }
        tap(2) { it.mBinding.ivDislike }
        tap(0) { it.mBinding.ivDislike }
        tap(0) { it.mBinding.ivCopy }
        val clipboard = chat.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(record.aiReply, clipboard.primaryClip!!.getItemAt(0).text.toString())

        val before = rows.data[0].content
        // Regenerate is an icon in the row itself, not in the menu. The new content must differ
        // from the old and be fully shown.
        chat.mBinding.recycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_remake)!!.performClick()
        app.until { rows.data[0].content != before && shown(0) == rows.data[0].content }
    }
}
