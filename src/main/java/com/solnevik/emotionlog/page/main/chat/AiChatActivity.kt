/*
 * A chat page with the AI. Older history is loaded page by page by pulling down. A sent message
 * shows at once, and the AI's reply is appended when the server answers. When the page is started
 * with a record id, that id and the record's AI reply are saved in AppSettings before the first
 * load; the history request always passes whatever id AppSettings holds. Long-pressing an AI row
 * opens a like, dislike or copy menu, and the remake button asks for a fresh reply.
 */
package com.solnevik.emotionlog.page.main.chat

import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.prefs.AppSettings
import com.blankj.utilcode.util.ClipboardUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnevik.baselib.base.BaseVBActivity
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.baselib.ext.setTextWithWriter
import com.solnevik.baselib.net.apiCall
import com.solnevik.baselib.utils.PopupUtils
import com.solnevik.baselib.utils.ToastUtils
import com.solnevik.emotionlog.R
import com.solnevik.emotionlog.bean.AIAssessmentBody
import com.solnevik.emotionlog.bean.AIChatRecord
import com.solnevik.emotionlog.bean.AIChatSendBody
import com.solnevik.emotionlog.bean.AIRemakeBody
import com.solnevik.emotionlog.databinding.AactivityAiChatBinding
import com.solnevik.emotionlog.databinding.ItemAiChatLeftBinding
import com.solnevik.emotionlog.databinding.ItemAiChatRightBinding
import com.solnevik.emotionlog.net.ApiGateways
import com.solnevik.emotionlog.page.pop.AiChatMenuPopup
import com.solnevik.foundation.store.UserHelper
import kotlinx.coroutines.launch

/**
 * AI聊天：和刺猬聊聊。从记录打开时，对话转到这条记录上：服务端把它的AI回复作为刺猬的开场白，之后的对话都围绕这条记录
 */
class AiChatActivity : BaseVBActivity<AactivityAiChatBinding>() {
    companion object {
        /**
         * View types for the adapter, also compared with chatFlag: 0 marks rows from the AI and 1
         * marks rows from the user.
         */
        const val TYPE_AI = 0
        const val TYPE_USER = 1
        private const val EXTRA_RECORD_ID = "recordId"
        private const val EXTRA_AI_REPLY = "aiReply"

        fun start(context: Context) {
            context.startActivity(Intent(context, AiChatActivity::class.java))
        }

        fun start(context: Context, recordId: Int, aiReply: String) {
            context.startActivity(
                Intent(context, AiChatActivity::class.java)
                    .putExtra(EXTRA_RECORD_ID, recordId)
                    .putExtra(EXTRA_AI_REPLY, aiReply)
            )
        }
    }

    /**
     * Number of pages loaded so far. The next request asks for pageNum + 1, and pageNum advances
     * only when a page arrives with data.
     */
    private var pageNum = 0
    private val adapter by lazy { ChatAdapter() }

    override fun onCreateVB(binding: AactivityAiChatBinding) {
        val recordId = intent.getIntExtra(EXTRA_RECORD_ID, -1)
        // -1 is the default when the extra is absent, so only a record-based start writes to
        // AppSettings.
        if (recordId != -1) {
            AppSettings.setJoinAiChatRecordId(recordId)
            AppSettings.setJoinAiChatRecord(
                AIChatRecord(recordId, intent.getStringExtra(EXTRA_AI_REPLY) ?: "", TYPE_AI, 0, 0, 0)
            )
        }
        binding.ivBack.onClickWithDelay { finish() }
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = adapter
        adapter.addChildClickViewIds(R.id.iv_remake)
        // Only the remake button is wired for child clicks and only the content text for long
        // clicks; returning true consumes the long press.
        adapter.setOnItemChildClickListener { _, _, position -> remake(adapter.data[position]) }
        adapter.addChildLongClickViewIds(R.id.tv_content)
        adapter.setOnItemChildLongClickListener { _, view, position ->
            showMenu(adapter.data[position], view)
            true
        }
        // 下拉加载更早的消息
        binding.SmartRefreshLayout.setEnableLoadMore(false)
        binding.SmartRefreshLayout.setOnRefreshListener { loadChatList() }
        binding.tvSend.onClickWithDelay { send() }
        loadChatList()
    }

    /**
     * Page 1 is the latest; each page comes oldest first and goes above the rows already shown.
     */
    private fun loadChatList() {
        val uniqueCode = UserHelper.getUniqueCode() ?: return
        lifecycleScope.launch {
            val result = try {
                apiCall {
                ApiGateways.getApiGateway().chatList(uniqueCode, pageNum = pageNum + 1, id = AppSettings.getJoinAiChatRecordId())
            }
            } finally {
                // Done in finally so the pull-down indicator stops even when the call throws.
                mBinding.SmartRefreshLayout.finishRefresh()
            }
            val list = result.data ?: return@launch
            // Inserted at index 0, so an older page appears above the rows already shown.
            adapter.addData(0, list)
            // pageNum++ yields the old value, so only the first page scrolls to the newest row at
            // the bottom. Later pages keep the reader's position.
            if (pageNum++ == 0) mBinding.recycler.scrollToPosition(adapter.data.size - 1)
        }
    }

    private fun send() {
        val content = mBinding.edtContent.text.toString().trim()
        // 空消息不发送
        if (content.isEmpty()) {
            ToastUtils.show("请输入你想说的话")
            return
        }
        val uniqueCode = UserHelper.getUniqueCode() ?: return
        mBinding.edtContent.setText("")
        // Shown before the request, so the user's message appears even if no reply comes.
        addMessage(AIChatRecord(0, content, TYPE_USER, 0, 0, 0, false, TYPE_USER))
        lifecycleScope.launch {
            val result = apiCall { ApiGateways.getApiGateway().chat(AIChatSendBody(uniqueCode, content, 1)) }
            val reply = result.data
            if (reply == null) {
                ToastUtils.show(result.msg)
                return@launch
            }
            // Marks the reply for the one-time typing effect in ChatAdapter.
            reply.needWritePrinter = true
            addMessage(reply)
        }
    }

    private fun addMessage(record: AIChatRecord) {
        adapter.addData(record)
        mBinding.recycler.scrollToPosition(adapter.data.size - 1)
    }

    private fun showMenu(item: AIChatRecord, anchor: android.view.View) {
        if (item.chatFlag != TYPE_AI) return
        // Here likeFlag 1 means liked and 2 means disliked. Tapping like on a liked row cancels
        // the like and otherwise sets it; dislike works the same way with 2.
        val menu = AiChatMenuPopup(this, item.likeFlag,
            likeFunc = { assess(item, if (item.likeFlag == 1) AIAssessmentBody.CANCEL_LIKE else AIAssessmentBody.LIKE) },
            dislikeFunc = { assess(item, if (item.likeFlag == 2) AIAssessmentBody.CANCEL_DISLIKE else AIAssessmentBody.DISLIKE) },
            copyFunc = {
                ClipboardUtils.copyText(item.content)
                ToastUtils.show("复制成功")
                assess(item, AIAssessmentBody.COPY)
            })
        PopupUtils.showPopupAt(menu, anchor)
    }

    private fun assess(item: AIChatRecord, type: Int) {
        val uniqueCode = UserHelper.getUniqueCode() ?: return
        lifecycleScope.launch {
            val result = apiCall {
                ApiGateways.getApiGateway().aiAssessment(AIAssessmentBody(uniqueCode, item.id, AIAssessmentBody.CHAT, type, item.content, item.model))
            }
            // The server's likeFlag replaces the local one, so the next menu toggle reads the
            // server's state.
            result.data?.let { item.likeFlag = it.likeFlag }
        }
    }

    private fun remake(item: AIChatRecord) {
        val uniqueCode = UserHelper.getUniqueCode() ?: return
        // The HUD is hidden in finally, whether the call succeeds, fails or throws.
        showHud(true)
        lifecycleScope.launch {
            val result = try {
                apiCall {
                ApiGateways.getApiGateway().aiRemake(AIRemakeBody(uniqueCode, item.id, scene = AIRemakeBody.CHAT, model = item.model))
            }
            } finally {
                showHud(false)
            }
            val content = result.data ?: return@launch
            item.content = content
            // A new reply clears any earlier like or dislike and is typed out again.
            item.likeFlag = 0
            item.needWritePrinter = true
            adapter.notifyItemChanged(adapter.getItemPosition(item))
        }
    }

    /**
     * Binds rows by itemType. User rows show plain text; AI rows are typed out once when
     * needWritePrinter is set and shown directly otherwise.
     */
    inner class ChatAdapter : BaseMultiItemQuickAdapter<AIChatRecord, BaseViewHolder>() {
        init {
            addItemType(TYPE_AI, R.layout.item_ai_chat_left)
            addItemType(TYPE_USER, R.layout.item_ai_chat_right)
        }

        override fun convert(holder: BaseViewHolder, item: AIChatRecord) {
            if (item.itemType == TYPE_USER) {
                ItemAiChatRightBinding.bind(holder.itemView).tvContent.text = item.content
                return
            }
            val tvContent = ItemAiChatLeftBinding.bind(holder.itemView).tvContent
            // 新的AI回复以打字效果展示一次
            if (item.needWritePrinter) {
                // Cleared before typing, so rebinding the same row, for example when scrolling
                // back, shows the text at once instead of typing it again.
                item.needWritePrinter = false
                tvContent.setTextWithWriter(this@AiChatActivity, item.content) {}
            } else {
                tvContent.text = item.content
            }
        }
    }
}
