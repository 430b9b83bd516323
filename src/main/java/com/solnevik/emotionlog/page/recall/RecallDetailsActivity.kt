/*
 * Shows one mood record in detail and lets the user delete it, edit it, open an AI chat about it,
 * copy the AI reply, like or dislike it and ask for a new reply. The record comes in as a
 * Parcelable intent extra and is held in the mutable `record` field, which renderRecord draws into
 * the views. That field is later replaced by the edit bus event, patched by the remake event, and
 * changed in place by the like and dislike buttons. Each network call runs on Dispatchers.IO and
 * handles return codes the same way: a LOGIN_ERROR brings up a login-error popup, guarded by a
 * shared AppState flag. Results go back out to other screens as BusUtils posts.
 */
package com.solnevik.emotionlog.page.recall

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.transition.TransitionInflater
import android.util.Log
import android.util.Pair
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ThreadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.solnevik.baselib.base.BaseVBActivity
import com.solnevik.baselib.ext.bindEventBus
import com.solnevik.baselib.ext.format2
import com.solnevik.baselib.ext.hideView
import com.solnevik.baselib.ext.loadUrlRounded
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.baselib.ext.showView
import com.solnevik.baselib.ext.toDate
import com.solnevik.baselib.net.ApiException
import com.solnevik.baselib.net.LogInErrorPop
import com.solnevik.baselib.utils.PopupUtils
import com.solnevik.baselib.utils.ToastUtils
import com.solnevik.emotionlog.R
import com.solnevik.emotionlog.bean.AIAssessmentBody
import com.solnevik.emotionlog.bean.AIRemakeBody
import com.solnevik.emotionlog.bean.AIRemakeEventBody
import com.solnevik.emotionlog.bean.DelMoodBody
import com.solnevik.emotionlog.bean.MoodRecordData
import com.solnevik.emotionlog.databinding.ActivityRecallDetailsBinding
import com.solnevik.emotionlog.databinding.ItemRecallRecyclerDetalisImageBinding
import com.solnevik.emotionlog.databinding.ItemRecallRecyclerTagBinding
import com.solnevik.emotionlog.net.ApiGateways
import com.solnevik.emotionlog.page.add.AddRecordActivity
import com.solnevik.emotionlog.page.main.chat.AiChatActivity
import com.solnevik.emotionlog.page.recall.pop.RecallDelPopup
import com.solnevik.emotionlog.store.MoodResources
import com.solnevik.foundation.report.ReportUtils
import com.solnevik.foundation.store.UserHelper
import app.prefs.AppSettings
import appstate.AppState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

class RecallDetailsActivity : BaseVBActivity<ActivityRecallDetailsBinding>() {

    companion object Launcher {
        /**
         * Intent extra key for the MoodRecordData; startWithTransition writes it and onCreateVB
         * reads it back with getParcelableExtra.
         */
        private val dataKey = "param_data"
        fun getDataKey(): String {
            return dataKey
        }


        /**
         * Puts no record extra on the intent, so onCreateVB finds record null, shows the error
         * toast and finishes.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, RecallDetailsActivity::class.java))
        }

        /**
         * Each nullable source view is paired with a transition name from string resources, so the
         * shared-element animation can link it to the view carrying the same name in the detail
         * layout.
         */
        fun startWithTransition(
            context: Context, recordData: MoodRecordData, shareMoodIv: View?,
            sharedDateTv: View?,
            shareContentTv: View?,
            shareDelIv: View?,
            shareEditIv: View?,
        ) {
            val intent = Intent(context, RecallDetailsActivity::class.java)
            intent.putExtra(getDataKey(), recordData)
            // makeSceneTransitionAnimation needs an Activity, so any other Context gets a plain
            // launch with no shared elements.
            if (context is Activity) {
                val options = ActivityOptions.makeSceneTransitionAnimation(
                    context,
                    Pair<View?, String>(shareMoodIv, context.resources.getString(R.string.shared_recall_mood)),
                    Pair<View?, String>(sharedDateTv, context.resources.getString(R.string.shared_recall_date)),
                    Pair<View?, String>(shareContentTv, context.resources.getString(R.string.shared_recall_content)),
                    Pair<View?, String>(shareDelIv, context.resources.getString(R.string.shared_recall_del)),
                    Pair<View?, String>(shareEditIv, context.resources.getString(R.string.shared_recall_edit)),
                ).toBundle()
                context.startActivity(intent, options)
            } else {
                context.startActivity(intent)
            }
        }
    }

    /**
     * Sends one feedback event of the given AIAssessmentBody type (COPY, LIKE, CANCEL_LIKE,
     * DISLIKE, CANCEL_DISLIKE) for the shown AI reply. Every caller has already checked that
     * record is non-null, and the response is not read afterwards.
     */
    private fun requestAssessment(type: Int) {
        // Without a user code the request is skipped entirely.
        val userId = UserHelper.getUniqueCode() ?: return
        lifecycleScope.launchWhenCreated {
            val resp = withContext(Dispatchers.IO) {
                val result = try {
                    ApiGateways.getApiGateway().aiAssessment(
                        AIAssessmentBody(
                            uniqueCode = userId,
                            id = record!!.id,
                            scene = AIAssessmentBody.ESSAY,
                            type = type,
                            content = record!!.aiReply ?: "",
                            model = record!!.model
                        )
                    )
                } catch (e: Throwable) {
                    Log.e("ApiCaller", "request error", e)
                    // Any thrown error is turned into a response object through ApiException, so
                    // the IO block still returns a result and does not propagate the exception.
                    return@withContext ApiException.from(e).toResponse()
                }
                // Any return code other than SUCCESS, ERROR or LOGIN_ERROR is logged and the
                // coroutine is cancelled.
                if (result.returnCode != "SUCCESS" && result.returnCode != "ERROR" && result.returnCode != "LOGIN_ERROR") {
                    Log.e("ApiCaller", "request auth invalid")
                    cancel()
                }
                if (result.returnCode == "LOGIN_ERROR") {
                    cancel()
                    // The shared flag stops a second login-error popup while one is already
                    // showing. The popup is posted to the UI thread because this code runs on the
                    // IO dispatcher.
                    if (!AppState.instance.isLoginErrorShowing) {
                        AppState.instance.isLoginErrorShowing = true
                        ThreadUtils.runOnUiThread {
                            PopupUtils.showPopup(LogInErrorPop(ActivityUtils.getTopActivity()), false)
                        }
                    }
                }
                result
            }

        }
    }

    /**
     * Asks the server to regenerate the AI reply. The current record is copied into a local so
     * that a later replacement of the field cannot change which id is sent or patched.
     */
    private fun requestRemake() {
        val record = record ?: return
        val userId = UserHelper.getUniqueCode() ?: return

        lifecycleScope.launchWhenCreated {
            // The try/finally hides the progress HUD however the IO block ends, including through
            // cancellation.
            showHud(true)
            val resp = try {
                withContext(Dispatchers.IO) {
                val result = try {
                    ApiGateways.getApiGateway().aiRemake(
                        AIRemakeBody(
                            uniqueCode = userId,
                            id = record.id,
                            scene = AIRemakeBody.ESSAY,
                            model = record.model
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
                        ThreadUtils.runOnUiThread {
                            PopupUtils.showPopup(LogInErrorPop(ActivityUtils.getTopActivity()), false)
                        }
                    }
                }
                result
                }
            } finally {
                showHud(false)
            }
            if (!resp.isSuccess()) {
                return@launchWhenCreated
            }
            // A successful response with null data ends the request without any change to the UI.
            val content = resp.data ?: return@launchWhenCreated
            //如果当前的的ai会话属于该情绪，那么封面更新
            if (AppSettings.getJoinAiChatRecordId() == record.id) {
                // The stored chat record is rewritten with the new reply and saved again, so the
                // chat cover matches it.
                AppSettings.getJoinAiChatRecord()?.apply {
                    this.content = content
                    AppSettings.setJoinAiChatRecord(this)
                }
            }
            // Instead of updating the view here, the result is broadcast. This activity's own
            // onRemakeAiReplayMoodRecord handler and any other subscriber apply it.
            BusUtils.post("REMAKE_AI_REPLAY_MOOD_RECORD", AIRemakeEventBody(record.id, content))
        }
    }

    /**
     * Created lazily on first use. Only taps on the iv_image child are delivered, and each one
     * opens the full-screen image viewer at the tapped index.
     */
    private val imageAdapter: ImageAdapter by lazy {
        val adapter = ImageAdapter()
        adapter.addChildClickViewIds(R.id.iv_image)
        adapter.setOnItemChildClickListener { _, view, index ->
            when (view.id) {
                R.id.iv_image -> {
                    val record = record ?: return@setOnItemChildClickListener
                    // Stores the opened index so the viewer callback can tell the swipe direction.
                    // For example, moving from page 2 to page 1 reports 40014, and moving to page
                    // 3 reports 40015. Each callback then stores the new page.
                    this.position = index
                    ReportUtils.report("40013")
                    PopupUtils.showPopupBigImage(
                        mBinding.recyclerImage,
                        view as ImageView,
                        R.id.iv_image,
                        record.getPicList(),
                        index
                    ) { position ->
                        if (position < this.position) {
                            ReportUtils.report("40014")
                        } else {
                            ReportUtils.report("40015")
                        }
                        this.position = position
                    }
                }
            }
        }
        adapter
    }
    private val tagAdapter: TagAdapter by lazy {
        TagAdapter()
    }

    /**
     * The record being shown. It is null only when the intent had no extra, and it is replaced or
     * mutated by the bus handlers and the like and dislike clicks.
     */
    var record: MoodRecordData? = null

    /**
     * Index of the image last shown in the big-image viewer, used only for the swipe-direction
     * comparison.
     */
    var position: Int = 0

    override fun beforeOnCreate(savedInstanceState: Bundle?) {
        // Runs before creation so the window background is transparent while the shared-element
        // transition plays.
        window.setBackgroundDrawableResource(R.color.color_transparent)
    }

    @BusUtils.Bus(tag = "edit_mood_record_data", threadMode = BusUtils.ThreadMode.MAIN)
    fun onEditMoodRecord(recordData: MoodRecordData) {
        this.record = recordData
        renderRecord(recordData)
    }

    @BusUtils.Bus(tag = "REMAKE_AI_REPLAY_MOOD_RECORD", threadMode = BusUtils.ThreadMode.MAIN)
    fun onRemakeAiReplayMoodRecord(body: AIRemakeEventBody) {
        val currentRecord = record
        // Events for other records, or any event arriving before a record is set, are ignored.
        if (currentRecord == null || currentRecord.id != body.id) {
            return
        }

        currentRecord.aiReply = body.content
        mBinding.tvAiReply.text = currentRecord.aiReply
    }

    override fun onCreateVB(binding: ActivityRecallDetailsBinding) {
        // Registers this activity's @Bus handlers for the lifetime of its owner. Without it the
        // edit and remake events would not arrive.
        lifeCycleOwner.bindEventBus()


        record = intent.getParcelableExtra(getDataKey())

        // The platform move transition animates the shared views in both directions.
        val defaultTransition =
            TransitionInflater.from(this).inflateTransition(android.R.transition.move)
        window.sharedElementEnterTransition = defaultTransition
        window.sharedElementExitTransition = defaultTransition


        mBinding.ivBack.onClickWithDelay {
            finish()
        }

        mBinding.ivDel.onClickWithDelay {
            ReportUtils.report("40012")
            val record = record ?: return@onClickWithDelay
            // The delete runs only from the popup's confirm callback, using the id taken when the
            // icon was clicked.
            PopupUtils.showPopup(RecallDelPopup(this) {
                deleteMood(record.id)
            })
        }

        mBinding.ivEdit.onClickWithDelay {
            ReportUtils.report("40011")
            AddRecordActivity.startForEdit(this, record ?: return@onClickWithDelay)
        }

        mBinding.recyclerImage.layoutManager = LinearLayoutManager(this)
        mBinding.recyclerImage.adapter = imageAdapter


        // Tags flow left to right and wrap onto new rows when a row is full.
        mBinding.recyclerTag.layoutManager = FlexboxLayoutManager(this).apply {
            this.flexDirection = FlexDirection.ROW
            this.flexWrap = FlexWrap.WRAP
        }
        mBinding.recyclerTag.adapter = tagAdapter

        mBinding.ivIpImage.onClickWithDelay {
            ReportUtils.report("40016")
            val record = record ?: return@onClickWithDelay
            // When there is no AI reply yet, the same waiting message that renderRecord shows is
            // passed to the chat.
            AiChatActivity.start(this, record.id, record.aiReply ?: "稍等一下哟，怕怕太忙啦，待会儿再来看看吧~")
        }

        mBinding.ivCopy.onClickWithDelay {
            val record = record ?: return@onClickWithDelay
            // With no reply there is nothing to copy, so no report, toast or assessment is sent.
            val content = record.aiReply ?: return@onClickWithDelay
            ReportUtils.report("40019")
            ClipboardUtils.copyText(content)
            ToastUtils.show("复制成功")

            requestAssessment(AIAssessmentBody.COPY)
        }

        mBinding.ivLike.onClickWithDelay {
            val record = record ?: return@onClickWithDelay
            // likeFlag is read as 1 for liked and 2 for disliked. Tapping like while liked sends
            // CANCEL_LIKE, unchecks the icon and sets the flag to 0. Otherwise it sends LIKE and
            // stores that constant as the flag.
            val type = if (record.likeFlag == 1) {
                //取消点赞
                ReportUtils.reportSingle("40017", "取消点赞")
                AIAssessmentBody.CANCEL_LIKE
            } else {
                //点赞
                ReportUtils.reportSingle("40017", "点赞")
                AIAssessmentBody.LIKE
            }
            mBinding.ivLike.isChecked = type == AIAssessmentBody.LIKE
            // Like and dislike exclude each other, so the opposite icon is always cleared.
            mBinding.ivDislike.isChecked = false
            record.likeFlag = if (AIAssessmentBody.CANCEL_LIKE != type) type else 0
            // The changed record is posted before the server answers, so listening screens take
            // the new state right away. The request result does not roll it back.
            BusUtils.post("do_like_mood_record_data", record)

            requestAssessment(type)
        }

        mBinding.ivDislike.onClickWithDelay {
            val record = record ?: return@onClickWithDelay
            // The mirror of the like toggle: a flag of 2 means the record is already disliked, so
            // this tap cancels it and resets the flag to 0.
            val type = if (record.likeFlag == 2) {
                //取消点踩
                ReportUtils.reportSingle("40018", "取消点踩")
                AIAssessmentBody.CANCEL_DISLIKE
            } else {
                //点踩
                ReportUtils.reportSingle("40018", "点踩")
                AIAssessmentBody.DISLIKE
            }
            mBinding.ivDislike.isChecked = type == AIAssessmentBody.DISLIKE
            mBinding.ivLike.isChecked = false
            record.likeFlag = if (AIAssessmentBody.CANCEL_DISLIKE != type) type else 0
            BusUtils.post("do_like_mood_record_data", record)

            requestAssessment(type)
        }

        mBinding.ivRemake.onClickWithDelay {
            ReportUtils.report("40021")
            requestRemake()
        }

        // Rendering happens only after every listener and adapter is attached. A missing record
        // closes the screen at once.
        val record = record
        if (record != null) {
            renderRecord(record)
        } else {
            ToastUtils.show("数据异常")
            finish()
        }
    }

    fun updateLikeState(likeState: Int) {

    }

    /**
     * Fills every view from the given record. It is called once from onCreateVB and again on each
     * edit event, so each view is set explicitly, shown or hidden, never left from an earlier
     * render.
     */
    private fun renderRecord(record: MoodRecordData) {
        mBinding.ivIpImage.setImageResource(MoodResources.getRecallIpIconRes(record.expressionId))
        tagAdapter.setList(record.getTagList())
        // The tag list is hidden when the record has no tags, and the content text is hidden when
        // it is null or empty.
        if (record.getTagList().size > 0) {
            mBinding.recyclerTag.showView()
        } else {
            mBinding.recyclerTag.hideView()
        }
        if (record.content.isNullOrEmpty()) {
            mBinding.tvContent.hideView()
        } else {
            mBinding.tvContent.showView()
            mBinding.tvContent.text = record.content
        }
        mBinding.tvAiReply.text = record.aiReply ?: "稍等一下哟，怕怕太忙啦，待会儿再来看看吧~"
        mBinding.ivMood.setImageResource(MoodResources.getMoodIconRes(record.expressionId))
        // The pattern gives an unpadded month and day with a 24-hour time.
        mBinding.tvDate.text = record.timeStamp.toDate().format2("yyyy.M.d HH:mm")
        // The date chip's fill color follows the mood's expressionId, the same id that selects the
        // mood icon.
        mBinding.tvDate.normalAttrs.setSolidColor(MoodResources.getBackgroundColor(record.expressionId)).apply()
        imageAdapter.setList(record.getPicList())
        if (record.getPicList().isEmpty()) {
            mBinding.recyclerImage.hideView()
        } else {
            mBinding.recyclerImage.showView()
        }

        updateLikeState(record.likeFlag)
        // setCheckedWithoutAnimator redraws the saved like state without playing the tap
        // animation.
        mBinding.ivLike.setCheckedWithoutAnimator(record.likeFlag == 1)
        mBinding.ivDislike.setCheckedWithoutAnimator(record.likeFlag == 2)
    }

    /**
     * Sends a one-element id list to the delete endpoint. On success it posts the id on the
     * del_mood_record_data bus and closes the screen. On failure it shows a toast and the screen
     * stays open.
     */
    private fun deleteMood(id: Int) {
        val userId: String = UserHelper.getUniqueCode() ?: return
        lifecycleScope.launchWhenCreated {
            showHud(true)
            val resp = try {
                withContext(Dispatchers.IO) {
                val result = try {
                    ApiGateways.getApiGateway().delMoods(DelMoodBody(userId, mutableListOf(id)))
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
                        ThreadUtils.runOnUiThread {
                            PopupUtils.showPopup(LogInErrorPop(ActivityUtils.getTopActivity()), false)
                        }
                    }
                }
                result
                }
            } finally {
                showHud(false)
            }
            if (resp.isSuccess()) {
                ToastUtils.show("记录已删除")
                BusUtils.post("del_mood_record_data", id)
                finish()
            } else {
                ToastUtils.show("记录删除失败")
            }
        }
    }


    /**
     * Binds each tag string to the text view of one tag item.
     */
    inner class TagAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_recall_recycler_tag) {
        override fun convert(holder: BaseViewHolder, item: String) {
            ItemRecallRecyclerTagBinding.bind(holder.itemView).apply {
                tvContent.text = item
            }
        }
    }

    /**
     * Loads each picture URL into a rounded image item. The list comes from record.getPicList(),
     * the same list the big-image viewer pages through.
     */
    inner class ImageAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_recall_recycler_detalis_image) {
        override fun convert(holder: BaseViewHolder, item: String) {
            ItemRecallRecyclerDetalisImageBinding.bind(holder.itemView).apply {
                ivImage.loadUrlRounded(item, 11)
            }
        }

    }
}
