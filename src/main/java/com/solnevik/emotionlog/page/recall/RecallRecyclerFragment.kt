/*
 * Shows mood records for a chosen date as a paged card list and keeps that list in step with
 * changes reported over the event bus. A new date, from the view model's LiveData or from the date
 * popup, clears the list, resets both page counters and loads the first page. Pull-to-refresh then
 * prepends pages counted by upPageIndex, and load-more appends pages counted by downPageIndex.
 * Every load goes through moodList, which merges results into the single records list that
 * RecallAdapter also reads, followed by submitList so the adapter redraws. Each card's view holder
 * sends clicks through ItemActionListener back to the fragment, which opens the edit, delete, chat
 * or detail screen.
 */
package com.solnevik.emotionlog.page.recall

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.ThreadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.luck.picture.lib.decoration.WrapContentLinearLayoutManager
import com.solnevik.baselib.base.BaseVBFragment
import com.solnevik.baselib.ext.dpToPxInt
import com.solnevik.baselib.ext.endOfDayMillis
import com.solnevik.baselib.ext.format2
import com.solnevik.baselib.ext.hideView
import com.solnevik.baselib.ext.loadUrlRounded
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.baselib.ext.bindEventBus
import com.solnevik.baselib.ext.setOnBlankClickListener
import com.solnevik.baselib.ext.showDarkPopup
import com.solnevik.baselib.ext.showView
import com.solnevik.baselib.ext.toDate
import com.solnevik.baselib.ext.getMonthNum
import com.solnevik.baselib.ext.getYearNum
import com.solnevik.baselib.net.ApiException
import com.solnevik.baselib.net.LogInErrorPop
import com.solnevik.baselib.utils.PopupUtils
import com.solnevik.baselib.utils.ToastUtils
import com.solnevik.emotionlog.R
import com.solnevik.emotionlog.bean.AIRemakeEventBody
import com.solnevik.emotionlog.bean.DelMoodBody
import com.solnevik.emotionlog.bean.MoodRecordData
import com.solnevik.emotionlog.databinding.FragmentRecallRecyclerBinding
import com.solnevik.emotionlog.databinding.ItemRecallRecyclerBinding
import com.solnevik.emotionlog.databinding.ItemRecallRecyclerImageBinding
import com.solnevik.emotionlog.databinding.ItemRecallRecyclerTagBinding
import com.solnevik.emotionlog.net.ApiGateways
import com.solnevik.emotionlog.page.add.AddRecordActivity
import com.solnevik.emotionlog.page.main.chat.AiChatActivity
import com.solnevik.emotionlog.page.pop.SelectDatePopup
import com.solnevik.emotionlog.page.recall.pop.RecallDelPopup
import com.solnevik.emotionlog.store.MoodResources
import com.solnevik.emotionlog.view.GridDecoration
import com.solnevik.foundation.report.ReportUtils
import com.solnevik.foundation.store.UserHelper
import com.solnevik.foundation.utils.ViewModelProviderUtils
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import appstate.AppState

class RecallRecyclerFragment : BaseVBFragment<FragmentRecallRecyclerBinding>() {

    /**
     * Page counters used by moodList, which pre-increments them. Every date change and
     * refreshAfterAdd sets both back to 0, so the next request asks for page 1.
     */
    var upPageIndex = 0
    var downPageIndex = 0

    /**
     * Built lazily through ViewModelProviderUtils with the hosting activity. Its dateLiveData
     * drives observeSelectedDate.
     */
    val viewModel by lazy {
        ViewModelProviderUtils.getViewModel(
            activity,
            RecallMainViewModel::class.java,
        )
    }

    /**
     * Observes with the fragment as lifecycle owner and ignores null dates. The steps match the
     * date popup callback in onCreateVB: empty the list, set the refresh switch, reset the
     * counters, update the header, then load with slideType 3.
     */
    private fun observeSelectedDate() = viewModel.dateLiveData.observe(this) {
        if (it != null) {
            records.clear()
            adapter.submitList(records)
            selectedDate = it
            // Pull-to-refresh, which prepends a page, is turned off when the chosen date is at or
            // after the current moment and turned on otherwise.
            if (selectedDate.time >= System.currentTimeMillis()) {
                mBinding.SmartRefreshLayout.setEnableRefresh(false)
            } else {
                mBinding.SmartRefreshLayout.setEnableRefresh(true)
            }
            upPageIndex = 0
            downPageIndex = 0
            // The month is zero-padded to two digits, so 3 is shown as 03.
            mBinding.tvMonth.text = "%02d".format(it.getMonthNum())
            mBinding.tvYear.text = "${it.getYearNum()}年"
            // slideType 3 sends a null type to the server and advances downPageIndex, so a fresh
            // date always starts at page 1.
            moodList(3)
        }
    }

    companion object {
        fun newInstance(): RecallRecyclerFragment {
            return RecallRecyclerFragment()
        }
    }

    /**
     * Starts as the current moment. moodList sends the end of this day, as millis, with every
     * request.
     */
    var selectedDate: Date = Date()

    /**
     * The one backing list for the screen. submitList hands this same reference to the adapter, so
     * any change here must be followed by submitList, or the adapter keeps drawing stale rows.
     */
    private val records: MutableList<MoodRecordData> = mutableListOf()
    /**
     * Created on first use, in onCreateVB. Each callback looks up records[position] at the moment
     * it runs, using the position the view holder reads when the click happens.
     */
    private val adapter: RecallAdapter by lazy {
        RecallAdapter().apply {
            addOnItemChildClickListener(object : ItemActionListener {
                override fun onEditClick(position: Int) {
                    ReportUtils.report("40006")
                    AddRecordActivity.startForEdit(requireContext(), records[position])
                }

                override fun onDeleteClick(position: Int) {
                    ReportUtils.report("40007")
                    // The popup's callback runs only after the user confirms, and only then is the
                    // delete request sent.
                    RecallDelPopup(requireContext()) {
                        delMoods(records[position].id)
                    }.showDarkPopup()
                }

                override fun onChatClick(position: Int) {
                    ReportUtils.report("40020")
                    // Passes the record's AI reply, or the same placeholder text the card shows
                    // when there is no reply.
                    AiChatActivity.start(
                        requireContext(),
                        records[position].id,
                        records[position].aiReply
                            ?: "稍等一下哟，怕怕太忙啦，待会儿再来看看吧~"
                    )
                }

                override fun onItemClick(view: View, position: Int) {
                    ReportUtils.report("40008")
                    // Starts the detail screen with a shared-element transition. The five views
                    // are looked up inside the clicked card's root view, which the view holder
                    // passes in as view.
                    RecallDetailsActivity.startWithTransition(
                        requireActivity(),
                        records[position],
                        view.findViewById<View>(R.id.iv_mood),
                        view.findViewById<View>(R.id.tv_date),
                        view.findViewById<View>(R.id.ll_main_container),
                        view.findViewById<View>(R.id.iv_del),
                        view.findViewById<View>(R.id.iv_edit),
                    )
                }
            })
        }
    }

    /**
     * Plain RecyclerView adapter with no diffing. It holds a single listener, and
     * setOnItemClickListener and addOnItemChildClickListener both replace it.
     */
    inner class RecallAdapter :
        RecyclerView.Adapter<RecallVH>() {

        var items: List<MoodRecordData>? = null

        var listener: ItemActionListener? = null
            private set

        /**
         * Rebinds every row on each call. Because items is the fragment's own records list, a call
         * with the same list still refreshes the rows after that list has changed.
         */
        fun submitList(list: List<MoodRecordData>?) {
            items = list
            notifyDataSetChanged()
        }

        fun setOnItemClickListener(listener: ItemActionListener?) {
            this.listener = listener
        }

        /**
         * When items is null, getItemCount returns 0, so this is not reached for any position.
         */
        override fun onBindViewHolder(holder: RecallVH, position: Int) {
            items?.run {
                holder.bind(this[position], listener)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecallVH {
            return RecallVH(
                ItemRecallRecyclerBinding.inflate(
                                                  LayoutInflater.from(parent.context),
                                                  parent,
                                                  false,
                    )
            )
        }

        override fun getItemCount(): Int {
            return items?.size ?: 0
        }

        fun addOnItemChildClickListener(listener: ItemActionListener?) {
            this.listener = listener
        }
    }

    /**
     * Binds one mood card. Each bind builds fresh tag and image adapters and layout managers, so a
     * recycled holder never shows data from its previous record.
     */
    inner class RecallVH(private val binding: ItemRecallRecyclerBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: MoodRecordData, listener: ItemActionListener?) {
            // Falls back to the same placeholder text used by onChatClick when the record has no
            // AI reply yet.
            binding.tvAiReply.text =
                item.aiReply ?: "稍等一下哟，怕怕太忙啦，待会儿再来看看吧~"
            binding.ivIpImage.setImageResource(
                MoodResources.getRecallIpIconRes(
                    item.expressionId,
                ),
            )
            binding.ivMood.setImageResource(MoodResources.getMoodIconRes(item.expressionId))
            binding.tvDate.text = item.timeStamp.toDate().format2("M.d HH:mm")
            // Tints the date badge with the background colour for the record's expressionId.
            binding.tvDate.normalAttrs
                .setSolidColor(MoodResources.getBackgroundColor(item.expressionId)).apply()

            binding.tvContent.text = item.content
            // The text view is hidden when the content is null or empty, so no blank line is left
            // in the card.
            binding.tvContent.visibility = if (item.content.isNullOrEmpty()) View.GONE else View.VISIBLE

            val tagAdapter = TagAdapter()
            tagAdapter.setList(item.getTagList())
            binding.recyclerTag.layoutManager =
                FlexboxLayoutManager(requireContext()).apply {
                    this.flexDirection = FlexDirection.ROW
                    this.flexWrap = FlexWrap.WRAP
                }
            binding.recyclerTag.adapter = tagAdapter
            // A tap on the empty area of the tag list counts as a tap on the card. The card root
            // is passed so that onItemClick can find the transition views inside it.
            binding.recyclerTag.setOnBlankClickListener {
                listener?.onItemClick(binding.root, bindingAdapterPosition)
            }

            if (item.getTagList().size > 0) {
                binding.recyclerTag.showView()
            } else {
                binding.recyclerTag.hideView()
            }

            val imageAdapter = ImageAdapter()
            // BaseQuickAdapter only sends child clicks for view ids registered here, so without
            // this line the image click listener below would never fire.
            imageAdapter.addChildClickViewIds(R.id.iv_image)
            imageAdapter.setOnItemChildClickListener { adapter, view, position ->
                onImageClick(binding, item, adapter, view, position)
            }
            imageAdapter.setList(item.getPicList())
            // Images are laid out in a three-column grid.
            binding.recyclerImage.layoutManager = GridLayoutManager(requireContext(), 3)
            // Decorations stay on a recycled RecyclerView while its adapter is replaced. Without
            // this check every rebind would add another 10 dp gap.
            if (binding.recyclerImage.getItemDecorationCount() == 0) {
                binding.recyclerImage.addItemDecoration(
                    GridDecoration(
                        dpToPxInt(10),
                        dpToPxInt(10),
                    )
                )
            }
            binding.recyclerImage.adapter = imageAdapter
            binding.recyclerImage.setOnBlankClickListener {
                listener?.onItemClick(binding.root, bindingAdapterPosition)
            }

            if (item.getPicList().size > 0) {
                binding.recyclerImage.showView()
            } else {
                binding.recyclerImage.hideView()
            }

            // bindingAdapterPosition is read when the click happens, not at bind time, so it
            // reflects any rows inserted or removed since this holder was bound.
            binding.root.onClickWithDelay(100) {
                listener?.onItemClick(it, bindingAdapterPosition)
            }

            binding.ivDel.onClickWithDelay(100) {
                listener?.onDeleteClick(bindingAdapterPosition)
            }

            binding.ivEdit.onClickWithDelay(100) {
                listener?.onEditClick(bindingAdapterPosition)
            }

            binding.ivIpImage.onClickWithDelay(100) {
                listener?.onChatClick(bindingAdapterPosition)
            }
        }

        /**
         * Opens the large-image popup at the tapped index. It passes the full picture list so the
         * popup can page through all of the record's images.
         */
        private fun onImageClick(
            binding: ItemRecallRecyclerBinding,
            item: MoodRecordData,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int,
        ) {
            if (view.id == R.id.iv_image) {
                PopupUtils.showPopupBigImage(
                    binding.recyclerImage,
                    view as ImageView,
                    R.id.iv_image,
                    item.getPicList(),
                    position,
                )
            }
        }
    }

    /**
     * Loads each picture URL into a rounded image view, passing 11 as the corner argument.
     */
    inner class ImageAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_recall_recycler_image) {
        override fun convert(
            holder: BaseViewHolder,
            item: String,
        ) {
            with(ItemRecallRecyclerImageBinding.bind(holder.itemView)) {
                ivImage.loadUrlRounded(item, 11)
            }
        }
    }

    /**
     * Shows each tag string as a chip inside the flex-wrapped tag list.
     */
    inner class TagAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_recall_recycler_tag) {
        override fun convert(
            holder: BaseViewHolder,
            item: String,
        ) {
            with(ItemRecallRecyclerTagBinding.bind(holder.itemView)) {
                tvContent.text = item
            }
        }
    }

    /**
     * Deletes one record by id. Nothing is sent when UserHelper has no unique code. Network
     * exceptions become an error response instead of escaping, and the finally block stops both
     * refresh indicators whatever the outcome.
     */
    private fun delMoods(id: Int) {
        UserHelper.getUniqueCode()?.let { uniqueCode ->
            lifecycleScope.launchWhenCreated {
                val result = try {
                    withContext(Dispatchers.IO) {
                    val response = try {
                        ApiGateways.getApiGateway().delMoods(
                            DelMoodBody(
                                uniqueCode,
                                mutableListOf(id),
                            ),
                        )
                    } catch (e: Throwable) {
                        Log.e("ApiCaller", "request error", e)
                        return@withContext ApiException.from(e).toResponse()
                    }
                    // Any code other than SUCCESS and ERROR cancels this scope, and so does
                    // LOGIN_ERROR. withContext then ends with a CancellationException, so only the
                    // refresh calls in the finally run and the toasts after it are skipped.
                    if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR" && response.returnCode != "LOGIN_ERROR") {
                        Log.e("ApiCaller", "request auth invalid")
                        cancel()
                    }
                    // cancel() only marks the scope as cancelled and does not throw, so the popup
                    // code below still runs before withContext ends.
                    if (response.returnCode == "LOGIN_ERROR") {
                        cancel()
                        // show the login error popup only once
                        if (!AppState.instance.isLoginErrorShowing) {
                            // The shared flag is set before the popup is posted, so repeated
                            // LOGIN_ERROR responses from other requests do not stack more popups.
                            AppState.instance.isLoginErrorShowing = true
                            ThreadUtils.runOnUiThread {
                                PopupUtils.showPopup(LogInErrorPop(ActivityUtils.getTopActivity()), false)
                            }
                        }
                    }
                    response
                    }
                } finally {
                    mBinding.SmartRefreshLayout.finishRefresh()
                    mBinding.SmartRefreshLayout.finishLoadMore()
                }
                if (result.isSuccess()) {
                    ToastUtils.show("记录已删除")
                    // This fragment is itself subscribed to this tag, so onDelMoodRecord removes
                    // the row here, and other subscribers hear about the delete as well.
                    BusUtils.post("del_mood_record_data", id)
                } else {
                    ToastUtils.show("记录删除失败")
                }
            }
        }
    }

    /**
     * Loads one page and merges it into records. slideType 0 is the first load and the load after
     * an add, 1 is load-more, 2 is pull-to-refresh, and 3 follows a date change.
     */
    private fun moodList(slideType: Int) {
        // The when yields the counter after it has been incremented, and that value is sent as
        // pageNum. slideType 2 advances upPageIndex and every other slideType advances
        // downPageIndex. After a reset both are 0, so moodList(3) sends 1 and a following
        // onLoadNext sends 2.
        val pageNum = when (slideType) {
            2 -> {
                ++upPageIndex
            }

            else -> {
                ++downPageIndex
            }
        }
        // The counter has already advanced by this point, even if no unique code is found and no
        // request is sent.
        UserHelper.getUniqueCode()?.let { uniqueCode ->
            lifecycleScope.launchWhenCreated {
                val result = try {
                    withContext(Dispatchers.IO) {
                    val response = try {
                        // The server type is null for slideType 0 and 3, and 1 or 2 otherwise.
                        ApiGateways.getApiGateway().moodList(
                            uniqueCode,
                            selectedDate.endOfDayMillis(),
                            if (slideType == 0 || slideType == 3) null else slideType,
                            pageNum = pageNum,
                        )
                    } catch (e: Throwable) {
                        Log.e("ApiCaller", "request error", e)
                        return@withContext ApiException.from(e).toResponse()
                    }
                    // Same handling as in delMoods. For any code other than SUCCESS and ERROR, the
                    // steps after the finally never run.
                    if (response.returnCode != "SUCCESS" && response.returnCode != "ERROR" && response.returnCode != "LOGIN_ERROR") {
                        Log.e("ApiCaller", "request auth invalid")
                        cancel()
                    }
                    if (response.returnCode == "LOGIN_ERROR") {
                        cancel()
                        // show the login error popup only once
                        if (!AppState.instance.isLoginErrorShowing) {
                            AppState.instance.isLoginErrorShowing = true
                            ThreadUtils.runOnUiThread {
                                PopupUtils.showPopup(LogInErrorPop(ActivityUtils.getTopActivity()), false)
                            }
                        }
                    }
                    response
                    }
                } finally {
                    mBinding.SmartRefreshLayout.finishRefresh()
                    mBinding.SmartRefreshLayout.finishLoadMore()
                }
                if (result.isSuccess()) {
                    // A success with null data leaves both the list and the empty state as they
                    // were.
                    result.data?.let {
                        // With records [A, B] and page [X, Y], slideType 2 gives [X, Y, A, B] and
                        // any other type gives [A, B, X, Y]. An empty list simply takes the page.
                        if (records.size > 0) {
                            if (slideType == 2) {
                                records.addAll(0, it)
                            } else {
                                records.addAll(records.size, it)
                            }
                        } else {
                            records.addAll(it)
                        }

                        adapter.submitList(records)
                        refreshEmptyState(slideType)
                    }
                } else {
                    // A failed load still updates the empty state, so an empty list shows the
                    // empty picture rather than a blank screen.
                    refreshEmptyState(slideType)
                }
            }
        }
    }

    /**
     * Only slideType 0 moves the header to the first record's month and year. On an empty list, 0
     * picks the all-records empty picture and any other type picks the per-day one. The year-month
     * row stays visible in both cases.
     */
    private fun refreshEmptyState(slideType: Int) {
        if (records.size > 0) {
            if (slideType == 0) {
                mBinding.tvMonth.text = "%02d".format(records[0].timeStamp.toDate().getMonthNum())
                mBinding.tvYear.text = "${records[0].timeStamp.toDate().getYearNum()}年"
            }
            mBinding.llYearMonth.showView()
            mBinding.llEmptyContainer.hideView()
            mBinding.recycler.showView()
        } else {
            if (slideType == 0) {
                mBinding.ivEmpty.setImageResource(R.drawable.ic_recall_recycler_empty_all)
            } else {
                mBinding.ivEmpty.setImageResource(R.drawable.ic_recall_recycler_empty_day)
            }
            mBinding.llYearMonth.showView()
            mBinding.llEmptyContainer.showView()
            mBinding.recycler.hideView()
        }
    }

    /**
     * Jumps back to the current date and reloads from page 1 with slideType 0, which sets the
     * header from the newest loaded record. It does not change the pull-to-refresh switch.
     */
    private fun refreshAfterAdd() {
        selectedDate = Date()

        upPageIndex = 0
        downPageIndex = 0
        mBinding.tvMonth.text = "%02d".format(selectedDate.getMonthNum())
        mBinding.tvYear.text = "${selectedDate.getYearNum()}年"
        records.clear()
        adapter.submitList(records)
        moodList(0)
    }

    /**
     * Card callbacks. Each takes the adapter position, which indexes into records.
     */
    interface ItemActionListener {
        fun onItemClick(view: View, position: Int)
        fun onEditClick(position: Int)
        fun onDeleteClick(position: Int)
        fun onChatClick(position: Int)
    }

    /**
     * Pull-to-refresh: slideType 2 advances upPageIndex and prepends the page.
     */
    private fun onLoadPrevious() {
        ReportUtils.report("40010")
        moodList(2)
    }

    /**
     * Load-more: slideType 1 advances downPageIndex and appends the page.
     */
    private fun onLoadNext() {
        ReportUtils.report("40009")
        moodList(1)
    }

    @BusUtils.Bus(tag = "do_like_mood_record_data", threadMode = BusUtils.ThreadMode.MAIN)
    fun doLikeMoodRecord(recordData: MoodRecordData) {
        // The matching record is found by id. If none is loaded, the event is ignored.
        val positionIndex = records.indexOfFirst {
            it.id == recordData.id
        }

        if (positionIndex != -1) {
            // Only likeFlag is copied. The rest of the loaded record is kept.
            records[positionIndex].likeFlag = recordData.likeFlag
            adapter.submitList(records)
        }
    }

    @BusUtils.Bus(tag = "add_record_finish", threadMode = BusUtils.ThreadMode.MAIN)
    fun onAddMoodRecord(recordData: MoodRecordData) {
        // The record in the event is not inserted. Instead the whole list reloads from today after
        // 2000 ms.
        mBinding.root.postDelayed({ refreshAfterAdd() }, 2000L)
    }

    @BusUtils.Bus(tag = "del_mood_record_data", threadMode = BusUtils.ThreadMode.MAIN)
    fun onDelMoodRecord(id: Int) {
        val positionIndex = records.indexOfFirst {
            it.id == id
        }
        if (positionIndex != -1) {
            // refreshEmptyState(1) leaves the header as it is. If this removed the last row, it
            // shows the per-day empty picture.
            records.removeAt(positionIndex)
            adapter.submitList(records)
            refreshEmptyState(1)
        }
    }

    @BusUtils.Bus(tag = "edit_mood_record_data", threadMode = BusUtils.ThreadMode.MAIN)
    fun onEditMoodRecord(recordData: MoodRecordData) {
        val positionIndex = records.indexOfFirst {
            it.id == recordData.id
        }
        if (positionIndex != -1) {
            // The record is replaced, then the list is sorted newest first by timeStamp, so an
            // edited time moves the card. The sort is stable, so records with equal times keep
            // their order.
            records[positionIndex] = recordData
            records.sortByDescending {
                it.timeStamp
            }
            adapter.submitList(records)
        }
    }

    @BusUtils.Bus(tag = "REMAKE_AI_REPLAY_MOOD_RECORD", threadMode = BusUtils.ThreadMode.MAIN)
    fun onRemakeAiReplayMoodRecord(body: AIRemakeEventBody) {
        val positionIndex = records.indexOfFirst {
            it.id == body.id
        }
        if (positionIndex != -1) {
            // Only the AI reply text is updated. The card shows it on the next bind.
            records[positionIndex].aiReply = body.content
            adapter.submitList(records)
        }
    }

    /**
     * Subscribes to the bus and the date LiveData first, then wires up the header, refresh layout
     * and list, and finally starts the first load.
     */
    override fun onCreateVB(binding: FragmentRecallRecyclerBinding) {
        lifeCycleOwner.bindEventBus()
        observeSelectedDate()
        binding.llYearMonth.onClickWithDelay {
            ReportUtils.report("40002")
            SelectDatePopup(
                    requireContext(),
                    selectedDate,
                    SelectDatePopup.getPrimaryType(),
                ) {
                    // Same reset as observeSelectedDate, but the picked date is kept only in this
                    // fragment and is not written back to the view model.
                    records.clear()
                    adapter.submitList(records)
                    selectedDate = it
                    if (selectedDate.time >= System.currentTimeMillis()) {
                        binding.SmartRefreshLayout.setEnableRefresh(false)
                    } else {
                        binding.SmartRefreshLayout.setEnableRefresh(true)
                    }
                    binding.tvMonth.text = "%02d".format(selectedDate.getMonthNum())
                    binding.tvYear.text = "${selectedDate.getYearNum()}年"
                    upPageIndex = 0
                    downPageIndex = 0
                    moodList(3)
                }.showDarkPopup(true)
        }
        // Load-more starts on. Refresh starts off, which fits the rule in the date handlers
        // because selectedDate starts at the current moment.
        binding.SmartRefreshLayout.apply {
            setEnableLoadMore(true)
            setEnableRefresh(false)
            setOnRefreshListener {
                onLoadPrevious()
            }
            setOnLoadMoreListener {
                onLoadNext()
            }
        }
        // The scroll listener casts this manager to LinearLayoutManager.
        binding.recycler.layoutManager = WrapContentLinearLayoutManager(requireContext())
        binding.recycler.adapter = adapter
        binding.recycler.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Once scrolling stops, the header shows the month and year of the first
                    // visible record.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        (recyclerView.layoutManager as LinearLayoutManager)
                            .findFirstVisibleItemPosition()
                            .let {
                                // The header follows scrolling, so after each stop it can differ
                                // from selectedDate.
                                binding.tvMonth.text = "%02d".format(
                                    records[it].timeStamp.toDate().getMonthNum(),
                                )
                                binding.tvYear.text =
                                    "${records[it].timeStamp.toDate().getYearNum()}年"
                            }
                    }
                }
            },
        )
        binding.tvMonth.text = "%02d".format(selectedDate.getMonthNum())
        binding.tvYear.text = "${selectedDate.getYearNum()}年"
        // slideType 0 means the header is set from the first loaded record once the page arrives.
        moodList(0)
    }
}
