/*
 * Shows a replay conversation for one CalendarInfo entry: a header row with the recorded mood,
 * then AI replies and the user's single answer, all drawn by ConversationMultipleAdapter from the
 * shared chatList. onCreateVB reads the CalendarInfo extra, loads the saved history through
 * loadChatListComplete and starts the PAG animations. replayStatus then decides whether a first AI
 * reply is requested, a finished conversation is shown, or the last reply is typed out again.
 * Sending text from the input calls sendReply with every non-empty text, and that non-empty list
 * produces the second reply and moves step to STEP_COMPLETE. The step field, changed by the
 * keyboard listener and by sendReply, picks which report codes are sent and whether leaving goes
 * through ExitReplayPop.
 */
package com.solnevik.emotionlog.page.explore.replay

import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnevik.baselib.base.BaseVBActivity
import com.solnevik.baselib.ext.hideView
import com.solnevik.baselib.ext.invisibleView
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.baselib.ext.setTextWithWriter
import com.solnevik.baselib.ext.showView
import com.solnevik.baselib.net.ApiException
import com.solnevik.baselib.net.ApiResponse
import com.solnevik.baselib.net.LogInErrorPop
import com.solnevik.baselib.utils.PopupUtils
import com.solnevik.emotionlog.App
import com.solnevik.emotionlog.R
import com.solnevik.emotionlog.bean.AIAssessmentBody
import com.solnevik.emotionlog.bean.AIChatRecord
import com.solnevik.emotionlog.bean.CalendarInfo
import com.solnevik.emotionlog.bean.ChatCompleteInfo
import com.solnevik.emotionlog.bean.ChatInfo
import com.solnevik.emotionlog.bean.DoReplyRequest
import com.solnevik.emotionlog.databinding.ActivityChatReplayEmotionBinding
import com.solnevik.emotionlog.databinding.ItemAiChatTopBinding
import com.solnevik.emotionlog.databinding.ItemExploreRecyclerTagBinding
import com.solnevik.emotionlog.databinding.ItemQaUserBinding
import com.solnevik.emotionlog.databinding.ItemTopicConversationBinding
import com.solnevik.emotionlog.net.ApiGateways
import com.solnevik.emotionlog.store.MoodResources
import com.solnevik.foundation.report.ReportUtils
import com.solnevik.foundation.store.UserHelper
import com.solnevik.foundation.view.decoration.SpacesItemBottomDecoration
import appstate.AppState
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import app.prefs.AppSettings
import org.libpag.PAGComposition
import org.libpag.PAGFile
import org.libpag.PAGView

/**
 * 回放情绪
 */
class ChatReplayEmotionActivity : BaseVBActivity<ActivityChatReplayEmotionBinding>() {
    /**
     * The view types double as chatFlag values (0, 1, 2). The STEP_* values track how far the user
     * got and drive the exit button text and the report codes.
     */
    companion object {
        val TYPE_AI_REPLY = 0
        val TYPE_USER = 1
        val TYPE_TOP = 2
        val STEP_EXIT_FIRST = 1
        val STEP_EXIT_SECOND = 2
        val STEP_COMPLETE = 3
        val EXTRA_KEY = "PARAMS"

        /**
         * Passes the CalendarInfo as a Parcelable extra under EXTRA_KEY, which onCreateVB reads
         * back; without it nothing is loaded. The custom fade animations replace the default
         * transition.
         */
        fun start(context: Context, lastReply: CalendarInfo) {
            context.startActivity(
                Intent(context, ChatReplayEmotionActivity::class.java).apply {
                    putExtra(EXTRA_KEY, lastReply)
                },
                ActivityOptions.makeCustomAnimation(
                    context,
                    R.anim.fade_in_custom,
                    R.anim.fade_out_custom
                ).toBundle()
            )
        }
    }


    /**
     * Assigned in onCreateVB before loadPagAnimations runs, so its replayStatus is already known
     * when the light animation decides whether to autoplay.
     */
    var lastReply: CalendarInfo? = null
    /**
     * True from the start of an AI typing effect until its completion callback runs.
     */
    var replyLoading = false

    /**
     * Single ordered list behind the conversation: at most one header row, then AI and user rows.
     * The adapter is refreshed from it after every change, and its size gives the index to scroll
     * to.
     */
    val chatList = mutableListOf<ChatInfo>()
    /**
     * Starts at STEP_EXIT_FIRST, becomes STEP_EXIT_SECOND when the keyboard opens, and becomes
     * STEP_COMPLETE after the second AI reply or for a replay that was already finished.
     */
    var step = STEP_EXIT_FIRST
    /**
     * Formats the header timestamp as month.day hour:minute in the device locale.
     */
    val dateFormat = SimpleDateFormat("MM.dd HH:mm", Locale.getDefault())
    private val conversationAdapter by lazy { ConversationMultipleAdapter() }
    private val tagAdapter by lazy { TagAdapter() }

    /**
     * Binds three row layouts. The view type comes from each item's chatFlag, so every ChatInfo
     * put into chatList needs a chatFlag of 0, 1 or 2.
     */
    inner class ConversationMultipleAdapter :
        BaseMultiItemQuickAdapter<ChatInfo, BaseViewHolder>(null) {
        init {
            addItemType(TYPE_AI_REPLY, R.layout.item_topic_conversation)
            addItemType(TYPE_USER, R.layout.item_qa_user)
            addItemType(TYPE_TOP, R.layout.item_ai_chat_top)
        }

        /**
         * Reads chatFlag, so server records are given the AI type before insertion (see the
         * replayStatus 2 branch).
         */
        override fun getItemViewType(position: Int): Int {
            return data[position].chatFlag
        }

        @SuppressLint("SetTextI18n")
        override fun convert(holder: BaseViewHolder, item: ChatInfo) {
            // Each branch binds the layout matching the type that getItemViewType returned for
            // this row.
            if (item.chatFlag == TYPE_AI_REPLY) {
                val itemBinding = ItemTopicConversationBinding.bind(holder.itemView)
                val activity = this@ChatReplayEmotionActivity
                // 设置AI的记录内容，需要时以打字效果展示
                if (item.needWritePrinter) {
                    // Cleared before typing starts, so a later rebind after recycling shows the
                    // full text at once instead of replaying the effect.
                    item.needWritePrinter = false
                    replyLoading = true
                    itemBinding.tvContent.setTextWithWriter(
                        activity.lifeCycleOwner,
                        item.chat
                    ) {
                        replyLoading = false
                        // 执行AI结束后的流程。根据是第一次AI还是第二次，加载不同的UI和动画。
                        itemBinding.tvContent.postDelayed({
                            if (item.isFirst) {
                                activity.mBinding.llInputContainer.showView()
                                itemBinding.llFuncContainer.showView()
                                activity.mBinding.pagLight.play()
                            } else {
                                activity.setLightAlpha(1f)
                                activity.mBinding.rl.scrollToPosition(activity.chatList.size - 1)
                            }
                        }, 200)
                    }
                } else {
                    itemBinding.tvContent.text = item.chat
                }
                // 处理AI的评价选项
                if (item.likeFlag == 1) {
                    // likeFlag 1 means liked, 2 means disliked, and any other value means neither.
                    // Both icons are set on every bind because the view may be reused from another
                    // item.
                    itemBinding.ivLike.setCheckedWithoutAnimator(true)
                } else {
                    itemBinding.ivLike.setCheckedWithoutAnimator(false)
                }
                if (item.likeFlag == 2) {
                    itemBinding.ivDislike.setCheckedWithoutAnimator(true)
                } else {
                    itemBinding.ivDislike.setCheckedWithoutAnimator(false)
                }
                itemBinding.ivLike.onClickWithDelay {
                    // isChecked is read before toggle(), so this is the old state: a checked icon
                    // means this tap cancels the like. Liking also unchecks a checked dislike
                    // icon, so only one can be on.
                    if (itemBinding.ivLike.isChecked) {
                        item.likeFlag = 0
                        submitFeedback(item, AIAssessmentBody.CANCEL_LIKE)
                    } else {
                        item.likeFlag = 1
                        submitFeedback(item, AIAssessmentBody.LIKE)
                        if (itemBinding.ivDislike.isChecked) {
                            itemBinding.ivDislike.isChecked = false
                        }
                    }
                    // reportLike reads the same pre-toggle state, so it labels the action being
                    // taken, not the resulting state.
                    reportLike(itemBinding, item)
                    itemBinding.ivLike.toggle()
                }
                itemBinding.ivDislike.onClickWithDelay {
                    // Mirrors the like handler, using likeFlag 2 and clearing a checked like icon.
                    if (itemBinding.ivDislike.isChecked) {
                        // 当前选中，执行取消的操作，提交-2
                        item.likeFlag = 0
                        submitFeedback(item, AIAssessmentBody.CANCEL_DISLIKE)
                    } else {
                        item.likeFlag = 2
                        submitFeedback(item, AIAssessmentBody.DISLIKE)
                        if (itemBinding.ivLike.isChecked) {
                            itemBinding.ivLike.isChecked = false// 取消点赞
                        }
                    }
                    reportDislike(itemBinding, item)
                    itemBinding.ivDislike.toggle()
                }
                // A copy is sent as feedback too, and the report code differs between the first
                // and the second AI reply.
                itemBinding.ivCopy.onClickWithDelay {
                    submitFeedback(item, AIAssessmentBody.COPY)
                    if (item.isFirst) {
                        ReportUtils.report("50016")
                    } else {
                        ReportUtils.report("50025")
                    }
                    ClipboardUtils.copyText(item.chat)
                    ToastUtils.showShort("复制成功")
                }
            } else if (item.chatFlag == TYPE_TOP) {
                // 顶部信息
                val itemBinding = ItemAiChatTopBinding.bind(holder.itemView)
                val activity = this@ChatReplayEmotionActivity
                // The record count is shown even when the mood details are missing.
                item.topInfo?.let { topInfo ->
                    itemBinding.tvRecordCount.text = "记录${topInfo.count}次"
                    if (topInfo.info == null) {
                        itemBinding.rlTag.hideView()
                        itemBinding.tvContent.hideView()
                        // This return leaves convert itself, not only the let, so for a header
                        // without info the root click listener below is not attached.
                        return
                    }
                    // The !! throws if no selector animation path exists for the expression id.
                    topInfo.info?.let { info ->
                        itemBinding.ivExpressionId.playPagFile(
                            MoodResources.getSelectorPagPath(info.expressionId)!!
                        )
                        if (info.getTagList().isEmpty()) {
                            itemBinding.rlTag.hideView()
                        } else {
                            itemBinding.rlTag.showView()
                            // The activity-wide tagAdapter is shared here, which works because
                            // chatList holds at most one header row.
                            itemBinding.rlTag.layoutManager =
                                LinearLayoutManager(
                                    itemBinding.rlTag.context,
                                    LinearLayoutManager.HORIZONTAL,
                                    false
                                )
                            itemBinding.rlTag.adapter = activity.tagAdapter
                            activity.tagAdapter.setList(info.getTagList())
                        }
                        if (info.content.isEmpty()) {
                            itemBinding.tvContent.hideView()
                        } else {
                            itemBinding.tvContent.showView()
                        }
                        itemBinding.tvContent.text = info.content
                        itemBinding.tvTime.text =
                            TimeUtils.millis2String(info.nowTimeStamp, activity.dateFormat)
                    }
                }
                itemBinding.root.onClickWithDelay {
                    ReportUtils.report("50026")
                }
            } else if (item.chatFlag == TYPE_USER) {
                val itemBinding = ItemQaUserBinding.bind(holder.itemView)
                itemBinding.tvContent.text = item.chat
                itemBinding.tvName.text = UserHelper.getUser()?.nickName
            }
        }

        private fun reportLike(
            itemBinding: ItemTopicConversationBinding,
            item: ChatInfo
        ) {
            if (item.isFirst) {
                ReportUtils.reportSingle(
                    "50014",
                    if (itemBinding.ivLike.isChecked) "取消点赞" else "点赞"
                )
            } else {
                ReportUtils.reportSingle(
                    "50023",
                    if (itemBinding.ivLike.isChecked) "取消点赞" else "点赞"
                )
            }
        }

        private fun reportDislike(
            itemBinding: ItemTopicConversationBinding,
            item: ChatInfo
        ) {
            if (item.isFirst) {
                ReportUtils.reportSingle(
                    "50015",
                    if (itemBinding.ivDislike.isChecked) "取消点踩" else "点踩"
                )
            } else {
                ReportUtils.reportSingle(
                    "50024",
                    if (itemBinding.ivDislike.isChecked) "取消点踩" else "点踩"
                )
            }
        }

        /**
         * Rewinds to progress 0 before playing, so a reused view starts from the beginning. Repeat
         * count 0 keeps it looping, as in playPagComposition.
         */
        private fun PAGView.playPagFile(path: String) {
            composition =
                PAGFile.Load(App.instance.assets, path)
            setRepeatCount(0)
            progress = 0.0
            play()
        }
    }

    /**
     * Order matters: lastReply must be assigned before loadPagAnimations reads its replayStatus.
     * The history request is launched first but runs asynchronously.
     */
    override fun onCreateVB(binding: ActivityChatReplayEmotionBinding) {
        intent.getParcelableExtra<CalendarInfo>(EXTRA_KEY)?.let {
            lastReply = it
            loadChatListComplete(it)
        }
        //加载所有动画
        loadPagAnimations()
        //页面导航点击事件
        binding.ivBack.onClickWithDelay {
            // The back icon reports the current step and closes without the confirmation popup
            // used by tvExitOrComplete and the system back key.
            reportExitStep()
            finish()
        }
        binding.tvExitOrComplete.onClickWithDelay {
            handleExitStep(step)
        }
        //AI列表
        binding.rl.layoutManager = LinearLayoutManager(binding.rl.context)
        binding.rl.adapter = conversationAdapter
        binding.rl.addItemDecoration(SpacesItemBottomDecoration(20))
        binding.pagLight.onClickWithDelay {
            ReportUtils.report("50022")
        }
        //键盘监听
        KeyboardUtils.registerSoftInputChangedListener(window) {
            // Called on every keyboard show and hide with the new height, which is 0 when the
            // keyboard is hidden.
            onKeyboardHeightChanged(it)
        }
        // 输入框发送事件
        binding.etInput.setOnEditorActionListener { v, actionId, event ->
            onEditorAction(binding, v, actionId, event)
        }
    }

    // 键盘监听事件
    private fun onKeyboardHeightChanged(keyboardHeight: Int) {
        // 输入框弹起
        if (keyboardHeight > 0) {
            ReportUtils.report("50008")
            // Opening the keyboard always sets step to STEP_EXIT_SECOND and shows the button,
            // whatever the current step is.
            updateExitButton(STEP_EXIT_SECOND, true)
            // The height is saved to settings and applied to the bottom container so the input
            // sits above the keyboard; a height of 0 collapses it again.
            AppSettings.setKeyboardHeight(keyboardHeight)
            setInputHeight(keyboardHeight)
        } else {
            setInputHeight(0)
        }
    }

    // 编辑事件
    private fun onEditorAction(
        binding: ActivityChatReplayEmotionBinding,
        v: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        // Only the IME send action is consumed; returning false lets other actions be handled
        // normally. An empty field is also consumed, with a toast, so nothing is sent.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            ReportUtils.report("50009")
            val content = binding.etInput.text.toString()
            if (content.isEmpty()) {
                ToastUtils.showShort("请输入你想说的话")
                return true
            }
            KeyboardUtils.hideSoftInput(mBinding.etInput)
            // The new row gets chatList.size as its first argument and TYPE_USER for both type
            // fields, so getItemViewType picks the user layout.
            val chatInfo =
                ChatInfo(
                    chatList.size,
                    TYPE_USER,
                    content,
                    TYPE_USER,
                    -1,
                    -1
                )
            chatList.add(chatInfo)
            conversationAdapter.setList(chatList)
            binding.rl.scrollToPosition(chatList.size - 1)
            // Dims the light to 0.65 while the reply is pending. The second AI row's typing
            // callback restores it to 1.
            setLightAlpha(0.65f)
            // 发送请求
            lastReply?.let { calendarInfo ->
                // 收集所有非空的对话内容
                val chatTexts = mutableListOf<String>()
                // Header rows carry an empty chat string and are skipped. Example: a header, first
                // AI text A and user text U give [A, U]. Because the list is non-empty, sendReply
                // treats the response as the second reply.
                chatList.forEach {
                    if (it.chat.isNotEmpty()) {
                        chatTexts.add(it.chat)
                    }
                }
                sendReply(calendarInfo, chatTexts)
            }
            return true
        }
        return false
    }

    // 退出时上报当前步骤
    private fun reportExitStep() {
        // A replay that was already finished when the page opened reports nothing on exit.
        if (lastReply?.replayStatus == 1) {
            return
        }
        when (step) {
            STEP_EXIT_FIRST -> {
                ReportUtils.report("50007")
            }

            STEP_EXIT_SECOND -> {
                ReportUtils.report("50010")
            }

            STEP_COMPLETE -> {
                ReportUtils.report("50011")
            }
        }
    }

    // 设置输入框容器的高度
    private fun setInputHeight(keyboardHeight: Int) {
        // Changing the height field has no effect until requestLayout runs.
        val layoutParams = mBinding.llContainer.layoutParams
        layoutParams.height = keyboardHeight
        mBinding.llContainer.requestLayout()
    }

    // 设置PAG的透明度
    private fun setLightAlpha(alpha: Float) {
        mBinding.pagLight.alpha = alpha
    }

    // 顶部按钮，根据步骤显示 退出 或 完成
    private fun updateExitButton(currentStep: Int = STEP_EXIT_FIRST, isShow: Boolean = true) {
        // Both exit steps show the same label; only STEP_COMPLETE changes it. Any other step value
        // leaves the text unchanged.
        step = currentStep
        if (isShow) {
            mBinding.tvExitOrComplete.showView()
        } else {
            mBinding.tvExitOrComplete.hideView()
        }
        if (step == STEP_EXIT_FIRST) {
            mBinding.tvExitOrComplete.text = "退出"
        } else if (step == STEP_EXIT_SECOND) {
            mBinding.tvExitOrComplete.text = "退出"
        } else if (step == STEP_COMPLETE) {
            mBinding.tvExitOrComplete.text = "完成"
        }
    }
    // 按钮点击操作
    private fun handleExitStep(currentStep: Int) {
        // STEP_COMPLETE closes at once. Other steps open ExitReplayPop, and finish runs only
        // inside its callback, so the page stays open unless that callback runs. The step is
        // captured as currentStep, so later step changes do not alter which codes this popup
        // reports.
        if (currentStep == STEP_EXIT_FIRST) {
            ReportUtils.report("50017")
        } else if (currentStep == STEP_EXIT_SECOND) {
            ReportUtils.report("50019")
        }
        when (currentStep) {
            STEP_COMPLETE -> {
                ReportUtils.report("50021")
                finish()
            }

            else -> {
                val exitReplayPop = ExitReplayPop(context) {
                    if (currentStep == STEP_EXIT_FIRST) {
                        ReportUtils.report("50018")
                    } else if (currentStep == STEP_EXIT_SECOND) {
                        ReportUtils.report("50020")
                    }
                    finish()
                }
                PopupUtils.showPopup(exitReplayPop)
            }
        }
    }
    // 在列表末尾插入顶部信息
    private fun addTopInfo(
        response: ApiResponse<ChatCompleteInfo>
    ) {
        // Adds the header row only when the response has info, but refreshes and scrolls either
        // way. loadChatListComplete calls this before any chat rows exist, so the header ends up
        // first.
        val topInfo = response.data?.info
        if (topInfo != null) {
            chatList.add(
                ChatInfo(
                    -1,
                    TYPE_TOP,
                    "",
                    TYPE_TOP,
                    -1,
                    -1,
                    topInfo = response.data
                )
            )
        }
        conversationAdapter.setList(chatList)
        mBinding.rl.scrollToPosition(chatList.size - 1)
    }
    // 请求事件
    private fun sendReply(
        calendarInfo: CalendarInfo,
        chatTexts: List<String>,
        isShow: Boolean = true
    ) {
        // Without a unique code nothing is sent and no HUD appears.
        val uniqueCode = UserHelper.getUniqueCode() ?: return
        // isShow controls only the HUD. The finally block hides it whether the request returns,
        // fails or is cancelled.
        if (isShow) {
            showHud(true)
        }
        lifecycleScope.launchWhenCreated {
            val response: ApiResponse<ChatInfo> = try {
                withContext(Dispatchers.IO) {
                // Network errors are turned into a response by ApiException, so they reach the
                // isSuccess check below instead of ending the coroutine.
                val result: ApiResponse<ChatInfo> = try {
                    ApiGateways.getApiGateway().doReplyComplete(
                        DoReplyRequest(
                            uniqueCode,
                            calendarInfo.nowDayFlag,
                            chatTexts
                        )
                    )
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    return@withContext ApiException.from(e).toResponse()
                }
                // Any state other than the three known ones cancels this block. withContext then
                // throws instead of returning, so nothing after it in this launch runs but the
                // finally that hides the HUD.
                if (result.returnCode != "SUCCESS" && result.returnCode != "ERROR" && result.returnCode != "LOGIN_ERROR") {
                    Log.e("ApiCaller", "request auth invalid")
                    cancel()
                }
                // LOGIN_ERROR also ends the launch. The shared isLoginErrorShowing flag is set before
                // posting, so requests failing together open only one login popup.
                if (result.returnCode == "LOGIN_ERROR") {
                    cancel()
                    if (!AppState.instance.isLoginErrorShowing) {
                        AppState.instance.isLoginErrorShowing = true
                        ThreadUtils.runOnUiThread(LoginErrorRunnable)
                    }
                }
                result
                }
            } finally {
                if (isShow) {
                    showHud(false)
                }
            }
            // An empty chatTexts marks the first-reply request made by loadChatListComplete;
            // otherwise this is the answer to the user's text.
            if (response.isSuccess()) {
                if (chatTexts.isEmpty()) {
                    // 一次AI
                    response.data?.let {
                        // 创建第一次AI
                        it.isFirst = true
                        // isFirst decides what the typing callback reveals and which report codes
                        // the row uses. needWritePrinter makes convert play the typing effect
                        // once.
                        it.needWritePrinter = true
                        chatList.add(it)
                    }
                    conversationAdapter.setList(chatList)
                    mBinding.rl.scrollToPosition(chatList.size - 1)
                    // Bus subscribers receive the same CalendarInfo under REPLAY_ING here, and
                    // under REPLAY_FINISH after the second reply.
                    BusUtils.post(
                        "REPLAY_ING",
                        calendarInfo
                    )
                } else {
                    // 二次AI
                    updateExitButton(STEP_COMPLETE)
                    // The second reply ends the conversation: the button reads Complete, and the
                    // input can no longer be used.
                    mBinding.llInputContainer.invisibleView()
                    response.data?.let {
                        it.needWritePrinter = true
                        chatList.add(it)
                    }
                    conversationAdapter.setList(chatList)
                    mBinding.rl.scrollToPosition(chatList.size - 1)
                    BusUtils.post(
                        "REPLAY_FINISH",
                        calendarInfo
                    )
                }
            } else {
                // On failure chatList is unchanged, so the user row that was already added stays
                // in place.
                showToast(response.msg)
            }
        }
    }

    /**
     * 初始化聊天
     */
    private fun loadChatListComplete(calendarInfo: CalendarInfo) {
        // Loads the saved conversation, then branches on lastReply.replayStatus. Status 0 requests
        // the first AI reply; 1 shows the full finished history with the button hidden; 2 shows
        // only the last saved reply with the typing effect.
        lifecycleScope.launchWhenCreated {
            val uniqueCode = UserHelper.getUniqueCode() ?: return@launchWhenCreated
            // Uses the same status handling as sendReply but without a try/finally, since no HUD
            // is shown here.
            val response: ApiResponse<ChatCompleteInfo> = withContext(Dispatchers.IO) {
                val result: ApiResponse<ChatCompleteInfo> = try {
                    ApiGateways.getApiGateway().getChatListComplete(uniqueCode, calendarInfo.nowDayFlag)
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    return@withContext ApiException.from(e).toResponse()
                }
                if (result.returnCode != "SUCCESS" && result.returnCode != "ERROR" && result.returnCode != "LOGIN_ERROR") {
                    Log.e("ApiCaller", "request auth invalid")
                    cancel()
                }
                if (result.returnCode == "LOGIN_ERROR") {
                    cancel()
                    if (!AppState.instance.isLoginErrorShowing) {
                        AppState.instance.isLoginErrorShowing = true
                        ThreadUtils.runOnUiThread(ChatCompleteLoginErrorRunnable)
                    }
                }
                result
            }
            if (response.isSuccess()) {
                val chatComplete = response.data
                if (chatComplete == null) {
                    showToast(response.msg)
                    return@launchWhenCreated
                }
                addTopInfo(response)
                // The status comes from the intent's CalendarInfo, not from this response.
                when (lastReply?.replayStatus) {
                    0 -> { // 未出现任何对话，需要主动触发第一次
                        lastReply?.let {
                            sendReply(it, emptyList())
                        }
                    }

                    1 -> {
                        // Sets step to STEP_COMPLETE with the button hidden, so back presses take
                        // the finished path.
                        updateExitButton(STEP_COMPLETE, false)
                        setLightAlpha(1f)
                        val chatListInfo = chatComplete.chatList
                        if (!chatListInfo.isNullOrEmpty()) {
                            // 插入全部对话，直接展示结果
                            chatList.addAll(chatListInfo)
                            conversationAdapter.setList(chatList)
                            if (chatComplete.chatList != null) {
                                mBinding.rl.scrollToPosition(chatListInfo.size - 1)
                            } else {
                                showToast(response.msg)
                            }
                        } else {
                            showToast(response.msg)
                        }
                    }

                    2 -> { // 已有一次对话，展示最后一条并播放打字效果
                        val chatListInfo = chatComplete.chatList
                        if (!chatListInfo.isNullOrEmpty()) {
                            // Only the last saved record is shown. Its type fields are forced to
                            // the AI layout, and it is marked as first so that finishing its
                            // typing reveals the input, as with status 0.
                            val lastChat = chatListInfo.last()
                            lastChat.itemType = TYPE_AI_REPLY
                            lastChat.chatFlag = TYPE_AI_REPLY
                            lastChat.needWritePrinter = true
                            lastChat.isFirst = true
                            chatList.add(lastChat)
                            BusUtils.post("REPLAY_ING", calendarInfo)
                        }
                        conversationAdapter.setList(chatList)
                    }

                    else -> {
                        // Any other or missing status only shows the server message below the
                        // header.
                        showToast(response.msg)
                    }
                }
            } else {
                showToast(response.msg)
            }
        }
    }

    /**
     * The light animation autoplays unless replayStatus is 0; in that case the first AI reply's
     * typing callback starts it. A null lastReply counts as not 0.
     */
    private fun loadPagAnimations() {
        val coRainFile = PAGFile.Load(assets, "pag/conversation_ani.pag")
        val backgroundFile = PAGFile.Load(assets, "pag/conversation_li_zi.pag")
        val shineFile = PAGFile.Load(assets, "pag/conversation_sun_shine.pag")
        playPagComposition(mBinding.pagAni, coRainFile)
        playPagComposition(mBinding.pagBg, backgroundFile)
        playPagComposition(mBinding.pagLight, shineFile, lastReply?.replayStatus != 0)
    }

    /**
     * The result is discarded, and the like state on screen has already been changed locally
     * before the request. Each request is sent with the REPLAY source constant.
     */
    private fun submitFeedback(
        item: ChatInfo,
        type: Int
    ) {
        val uniqueCode = UserHelper.getUniqueCode() ?: return
        lifecycleScope.launchWhenCreated {
            withContext<ApiResponse<AIChatRecord>>(Dispatchers.IO) {
                val result: ApiResponse<AIChatRecord> = try {
                    ApiGateways.getApiGateway().aiAssessment(
                        AIAssessmentBody(
                            uniqueCode,
                            item.id,
                            AIAssessmentBody.REPLAY,
                            type,
                            item.chat,
                            item.model
                        )
                    )
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    return@withContext ApiException.from(e).toResponse()
                }
                if (result.returnCode != "SUCCESS" && result.returnCode != "ERROR" && result.returnCode != "LOGIN_ERROR") {
                    Log.e("ApiCaller", "request auth invalid")
                    cancel()
                }
                if (result.returnCode == "LOGIN_ERROR") {
                    cancel()
                    if (!AppState.instance.isLoginErrorShowing) {
                        AppState.instance.isLoginErrorShowing = true
                        ThreadUtils.runOnUiThread(FeedbackLoginErrorRunnable)
                    }
                }
                result
            }
        }
    }

    /**
     * Repeat count 0 makes the PAG view loop. With autoPlay false, the composition is only
     * assigned, so it can be played later.
     */
    fun playPagComposition(
        pagView: PAGView,
        comp: PAGComposition,
        autoPlay: Boolean = true
    ) {
        pagView.composition = comp
        pagView.setRepeatCount(0)
        if (autoPlay) {
            pagView.play()
        }
    }

    /**
     * The already-finished case goes straight back. Otherwise handleExitStep either finishes
     * (STEP_COMPLETE) or asks for confirmation.
     */
    override fun onBackPressed() {
        // 已完成时直接返回，否则按当前步骤处理退出
        reportExitStep()
        if (lastReply?.replayStatus == 1) {
            super.onBackPressed()
        } else {
            handleExitStep(step)
        }
    }


    /**
     * Shows plain text tags in the header row's horizontal list.
     */
    inner class TagAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_explore_recycler_tag, null) {
        override fun convert(holder: BaseViewHolder, item: String) {
            val itemBinding = ItemExploreRecyclerTagBinding.bind(holder.itemView)
            itemBinding.tvContent.text = item
        }
    }

    /**
     * sendReply posts this on the UI thread. It shows the login popup over the current top
     * activity and leaves isLoginErrorShowing as the caller set it.
     */
    private object LoginErrorRunnable : Runnable {
        override fun run() {
            val pop = LogInErrorPop(ActivityUtils.getTopActivity())
            PopupUtils.showPopup(pop, false)
        }
    }

    /**
     * Shows the same popup, posted by loadChatListComplete.
     */
    private object ChatCompleteLoginErrorRunnable : Runnable {
        override fun run() {
            val pop = LogInErrorPop(ActivityUtils.getTopActivity())
            PopupUtils.showPopup(pop, false)
        }
    }


    /**
     * Shows the same popup, posted by submitFeedback.
     */
    private object FeedbackLoginErrorRunnable : Runnable {
        override fun run() {
            val pop = LogInErrorPop(ActivityUtils.getTopActivity())
            PopupUtils.showPopup(pop, false)
        }
    }
}
