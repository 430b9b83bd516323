/*
 * Lets the user pick up to eight mood and cause tags and manage the two tag lists on the second
 * add-record step. Two adapters show the lists from selectedMoodOccur, and a click toggles a tag
 * in the moods or occurs selection held by the view model. A long click posts to tagEditMode, and
 * its observer switches every item into delete mode. Tags added through the popup go to the
 * adapter and then back through updateMood. On entering edit mode the lists are copied into
 * moodOccurSnapshot, so that ending edit mode with second = false can restore them.
 */
package com.solnevik.emotionlog.page.add

import android.graphics.Color
import android.view.View
import android.view.ViewTreeObserver
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnevik.baselib.base.BaseVBFragment
import com.solnevik.baselib.ext.bindEventBus
import com.solnevik.baselib.ext.dpToPxInt
import com.solnevik.baselib.ext.hideView
import com.solnevik.baselib.ext.invisibleView
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.baselib.ext.showView
import com.solnevik.baselib.utils.PopupUtils
import com.solnevik.emotionlog.R
import com.solnevik.emotionlog.bean.MoodOccur
import com.solnevik.emotionlog.databinding.FragmentAddRecordStep2Binding
import com.solnevik.emotionlog.databinding.ItemAddRecordTagBinding
import com.solnevik.emotionlog.page.add.pop.CreateTagPopup
import com.solnevik.emotionlog.page.recall.MYFlexboxLayoutManager
import com.solnevik.foundation.report.ReportUtils
import com.solnevik.foundation.utils.ViewModelProviderUtils

class AddRecordStep2Fragment : BaseVBFragment<FragmentAddRecordStep2Binding>() {

    companion object {
        fun newInstance() = AddRecordStep2Fragment()
    }

    /**
     * Looked up with the host activity rather than this fragment, so the lists and selections live
     * in a view model scoped to the activity.
     */
    val viewModel by lazy {
        ViewModelProviderUtils.getViewModel(activity, AddRecordViewModel::class.java)
    }

    // 是否是编辑状态
    var isDeleteMode = false

    // 标签上限
    val maxTagCount = 20

    // 标签下限
    val minTagCount = 1

    // 选择标签上限
    val maxSelectedCount = 8

    private val moodAdapter by lazy {
        MoodAdapter().apply {
            // Returning true consumes the long press, so it does not also fire the item click that
            // toggles selection.
            setOnItemLongClickListener { _, _, _ ->
                // Already in delete mode the snapshot taken on entry is kept for cancelling.
                if (!isDeleteMode) viewModel.tagEditMode.postValue(Pair(true, false))
                true
            }
            // In delete mode clicks are ignored, so tapping a tag while its delete icon shows
            // never changes the selection.
            setOnItemClickListener { _, view, position ->
                if (!isDeleteMode) {
                    // When a selection exists, selected is the same list object held by the LiveData, so
                    // convert sees the change at once, before postValue delivers it.
                    val selected = viewModel.moods.value ?: mutableListOf<String>()
                    ReportUtils.reportSingle("30010", getItem(position))
                    if (selected.contains(getItem(position))) {
                        selected.remove(getItem(position))
                        viewModel.moods.postValue(selected)
                    } else {
                        // The cap counts both selections together, for example 5 moods and 3
                        // causes already make 8, so a ninth tag of either kind is refused with a
                        // toast.
                        if ((viewModel.moods.value?.size
                                ?: 0) + (viewModel.occurs.value?.size ?: 0) >= maxSelectedCount
                        ) {
                            ToastUtils.showShort("最多选择${maxSelectedCount}个标签")
                            return@setOnItemClickListener
                        }
                        selected.add(getItem(position))
                        viewModel.moods.postValue(selected)
                    }
                    // Redraws only this row so convert picks up the new stroke and text colour.
                    notifyItemChanged(position)
                }
            }
            // The delete icon must be registered here, or the child click listener below never
            // receives its taps.
            addChildClickViewIds(R.id.iv_del)
            setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.iv_del -> {
                        ReportUtils.reportSingle("30016", "心情")
                        // With minTagCount = 1, the last remaining tag can never reach removeAt.
                        if (itemCount <= minTagCount) {
                            ToastUtils.showShort("还是保留一个标签吧")
                        } else {
                            // Removes the tag from the adapter only; the view model learns of it
                            // when edit mode ends with second = true, and a cancel restores the
                            // snapshot instead.
                            removeAt(position)
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirrors moodAdapter for the cause list, using occurs for selection and its own report ids.
     */
    private val happenedAdapter by lazy {
        HappenedAdapter().apply {
            setOnItemLongClickListener { _, _, _ ->
                if (!isDeleteMode) viewModel.tagEditMode.postValue(Pair(true, false))
                true
            }
            setOnItemClickListener { _, view, position ->
                if (!isDeleteMode) {
                    ReportUtils.reportSingle("30013", getItem(position))
                    // As in moodAdapter, a selection that is already set is mutated in place
                    // before it is posted again.
                    val selected = viewModel.occurs.value ?: mutableListOf<String>()
                    if (selected.contains(getItem(position))) {
                        selected.remove(getItem(position))
                        viewModel.occurs.postValue(selected)
                    } else {
                        if ((viewModel.moods.value?.size
                                ?: 0) + (viewModel.occurs.value?.size ?: 0) >= maxSelectedCount
                        ) {
                            ToastUtils.showShort("最多选择${maxSelectedCount}个标签")
                            return@setOnItemClickListener
                        }
                        selected.add(getItem(position))
                        viewModel.occurs.postValue(selected)
                    }
                    notifyItemChanged(position)
                }
            }
            addChildClickViewIds(R.id.iv_del)
            setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.iv_del -> {
                        ReportUtils.reportSingle("30016", "原因")
                        if (itemCount <= minTagCount) {
                            ToastUtils.showShort("还是保留一个标签吧")
                        } else {
                            removeAt(position)
                        }
                    }
                }
            }
        }
    }

    /**
     * observeViewModel runs before the adapters are set on the lists, and the lazy adapters are
     * created on first use in whichever comes first.
     */
    override fun onCreateVB(binding: FragmentAddRecordStep2Binding) {
        mBinding.apply {
            lifeCycleOwner.bindEventBus()
            observeViewModel()
            // 当前心情
            recyclerMood.run {
                // A flexbox manager wraps the tags into rows instead of one column.
                layoutManager = MYFlexboxLayoutManager(requireContext())
                setHasFixedSize(true)
                adapter = moodAdapter
            }
            // 发生了什么
            recyclerHappened.run {
                layoutManager = MYFlexboxLayoutManager(requireContext())
                setHasFixedSize(true)
                adapter = happenedAdapter
            }

            // 添加心情
            ivAddMood.onClickWithDelay {
                ReportUtils.report("30011")
                // The popup reports back whether the new tag is a mood, and addTag picks the
                // target list from that flag.
                PopupUtils.showPopup(CreateTagPopup(requireContext(), true) { isMood, tag ->
                    ReportUtils.reportSingle("30012", tag)
                    addTag(isMood, tag)
                })
            }

            // 添加原因
            ivAddHappened.onClickWithDelay {
                ReportUtils.report("30014")
                PopupUtils.showPopup(CreateTagPopup(requireContext(), false) { isMood, tag ->
                    ReportUtils.reportSingle("30015", tag)
                    addTag(isMood, tag)
                }, true)
            }
        }
    }

    /**
     * 添加标签
     */
    private fun addTag(isMood: Boolean, tag: String) {
        // The duplicate check and the append use the same adapter, so the same text may exist once
        // as a mood and once as a cause.
        val adapter = if (isMood) moodAdapter else happenedAdapter
        val allData = adapter.data
        // Matching is exact string equality, so tags differing only in case or spacing are both
        // kept.
        if (allData.contains(tag)) {
            ToastUtils.showShort("标签[${tag}]添加过了喔~")
            return
        }
        val size = allData.size

        // Fixed size is lifted during the insert so the list can grow to a new row, then set again
        // for later changes.
        mBinding.recyclerHappened.setHasFixedSize(false)
        mBinding.recyclerMood.setHasFixedSize(false)
        if (isMood) {
            // 心情
            moodAdapter.addData(size, tag)
            viewModel.updateMood(moodAdapter.data)
        } else {
            // 发生了什么
            happenedAdapter.addData(size, tag)
            // The named argument routes the cause list to the occur parameter of updateMood.
            viewModel.updateMood(occur = happenedAdapter.data)
        }

        mBinding.recyclerHappened.setHasFixedSize(true)
        mBinding.recyclerMood.setHasFixedSize(true)

        // 刷新添加按钮显示状态
        updateAddButtons(false)
    }

    /**
     * ViewModel 事件监听
     */
    private fun observeViewModel() {
        // 标签数据更新时刷新列表
        viewModel.selectedMoodOccur.observe(this) {
            // A null value is skipped, so the lists and buttons keep their previous state.
            it?.let {
                moodAdapter.setList(it.mood)
                happenedAdapter.setList(it.occur)

                // 刷新添加按钮显示状态
                if (moodAdapter.itemCount >= maxTagCount)
                    mBinding.ivAddMood.hideView() else mBinding.ivAddMood.showView()
                if (happenedAdapter.itemCount >= maxTagCount)
                    mBinding.ivAddHappened.hideView() else mBinding.ivAddHappened.showView()
            }
        }
        // 编辑状态切换事件
        viewModel.tagEditMode.observe(this) {
            // first is true to enter delete mode and false to leave it.
            if (it.first) {
                // 切换编辑状态
                isDeleteMode = true
                // 删除时隐藏添加按钮
                updateAddButtons(true)

                // 初始化 已选中的标签 为空 清空选中
                viewModel.moods.postValue(arrayListOf())
                // Clearing both selections on entry means no tag is drawn as selected while tags
                // are being deleted.
                viewModel.occurs.postValue(arrayListOf())

                // 进入编辑时 先将当前的原因和心情数据 保存一份
                viewModel.moodOccurSnapshot.postValue(
                    MoodOccur(
                        viewModel.selectedMoodOccur.value!!.type,
                        arrayListOf<String>().apply { addAll(moodAdapter.data) },
                        arrayListOf<String>().apply { addAll(happenedAdapter.data) },
                    )
                )
            } else {
                // 结束编辑状态
                isDeleteMode = false
                // second decides how edit mode ends: true keeps the edited tags through
                // updateMood, false puts back the snapshot taken on entry.
                if (it.second) {
                    // Commits the adapter lists, with any removals, back to the view model.
                    viewModel.updateMood(moodAdapter.data, happenedAdapter.data)
                } else {
                    // This requires moodOccurSnapshot to have been set by an earlier entry into edit
                    // mode.
                    moodAdapter.setList(viewModel.moodOccurSnapshot.value!!.mood)
                    // setList replaces the adapter data with the lists copied on entry.
                    happenedAdapter.setList(viewModel.moodOccurSnapshot.value!!.occur)
                }
                // 刷新添加按钮显示状态
                updateAddButtons(false)
            }
            // Every row is redrawn because convert reads isDeleteMode to show or hide the delete
            // icon on all tags.
            moodAdapter.notifyDataSetChanged()
            happenedAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 刷新添加按钮显示状态
     */
    private fun updateAddButtons(isDeleteMode: Boolean) {
        if (isDeleteMode) {
            // 删除时隐藏添加按钮
            mBinding.ivAddMood.hideView()
            mBinding.ivAddHappened.hideView()
        } else {
            // 使用时显示添加按钮（最多20个）
            if (moodAdapter.itemCount >= maxTagCount)
                mBinding.ivAddMood.hideView() else mBinding.ivAddMood.showView()
            if (happenedAdapter.itemCount >= maxTagCount)
                mBinding.ivAddHappened.hideView() else mBinding.ivAddHappened.showView()
        }
    }

    /**
     * Inner so that convert can read the fragment's isDeleteMode and the view model's moods
     * selection.
     */
    inner class MoodAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_add_record_tag) {
        override fun convert(holder: BaseViewHolder, item: String) {
            // Binds the item layout on each call, so one item view is bound again whenever it is
            // reused.
            val binding = ItemAddRecordTagBinding.bind(holder.itemView)
            binding.apply {
                tvContent.text = item
                if (isDeleteMode) {
                    ivDel.showView()
                } else {
                    ivDel.invisibleView()
                }
                // Selection is by tag text, so a removed and re-added tag with the same text shows
                // as selected if it is still in moods.
                if (viewModel.moods.value?.contains(item) == true) {
                    tvContent.setTextColor(Color.parseColor("#F3F3F3"))
                    // Selected and unselected tags differ only in the 1dp stroke and in the
                    // text alpha.
                    llContainer.normalAttrs.setStrokeColor("#F3F3F3").setStrokeWidth(1.dpToPxInt()).setSolidColor("#28282C").apply()
                } else {
                    tvContent.setTextColor(Color.parseColor("#80F3F3F3"))
                    llContainer.normalAttrs.setStrokeColor("#F3F3F3").setStrokeWidth(0).setSolidColor("#28282C").apply()
                }
            }
        }
    }

    /**
     * Same drawing as MoodAdapter, but selection is looked up in occurs.
     */
    inner class HappenedAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_add_record_tag) {
        override fun convert(holder: BaseViewHolder, item: String) {

            val binding = ItemAddRecordTagBinding.bind(holder.itemView)
            binding.apply {
                tvContent.text = item
                if (isDeleteMode) {
                    ivDel.showView()
                } else {
                    ivDel.invisibleView()
                }

                if (viewModel.occurs.value?.contains(item) == true) {
                    tvContent.setTextColor(Color.parseColor("#F3F3F3"))
                    llContainer.normalAttrs.setStrokeColor("#F3F3F3").setStrokeWidth(1.dpToPxInt()).setSolidColor("#28282C").apply()
                } else {
                    tvContent.setTextColor(Color.parseColor("#80F3F3F3"))
                    llContainer.normalAttrs.setStrokeColor("#F3F3F3").setStrokeWidth(0).setSolidColor("#28282C").apply()
                }

            }
        }
    }

    // 限制 view 的高度不超过 84dp
    inner class HeightLimitListener(var view: View) : ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Caps the view at 84dp, so content measuring 100dp is set to 84dp; once capped, later
         * layouts measure exactly 84dp and leave it alone.
         */
        override fun onGlobalLayout() {
            if (view.height > 84.dpToPxInt()) {
                view.layoutParams.height = 84.dpToPxInt()
                // Assigning layoutParams back requests a new layout, which changing the height
                // field alone does not do.
                view.layoutParams = view.layoutParams
            }
        }

    }

}
