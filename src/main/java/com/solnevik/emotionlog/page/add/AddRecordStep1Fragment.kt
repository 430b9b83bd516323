/*
 * Lets the user pick a record time and one of five mood levels, writing both into LiveData on
 * AddRecordViewModel. Click handlers only post values, and the observers set up in
 * observeViewModel draw them: the time goes into tvTime and each mood pair goes to onMoodChanged.
 * expressionIds holds (new level, previous level). onMoodChanged uses that pair to shrink the old
 * item and stop its PAG animation, then enlarge the new item and play its animation. onCreateVB
 * loads the five PAG compositions once, and each stays at progress 0 until its mood is chosen.
 */
package com.solnevik.emotionlog.page.add

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import com.solnevik.baselib.base.BaseVBFragment
import com.solnevik.baselib.ext.bindEventBus
import com.solnevik.baselib.ext.format2
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.baselib.utils.PopupUtils
import com.solnevik.baselib.ext.toDate
import com.solnevik.emotionlog.App
import com.solnevik.emotionlog.databinding.FragmentAddRecordStep1Binding
import com.solnevik.emotionlog.page.pop.SelectDatePopup
import com.solnevik.emotionlog.store.MoodResources
import com.solnevik.emotionlog.store.MoodResources.ANGRY
import com.solnevik.emotionlog.store.MoodResources.HAPPY
import com.solnevik.emotionlog.store.MoodResources.NEUTRAL
import com.solnevik.emotionlog.store.MoodResources.VERY_ANGRY
import com.solnevik.emotionlog.store.MoodResources.VERY_HAPPY
import com.solnevik.foundation.report.ReportUtils
import com.solnevik.foundation.utils.ViewModelProviderUtils
import org.libpag.PAGFile
import org.libpag.PAGView
import java.util.Date

class AddRecordStep1Fragment : BaseVBFragment<FragmentAddRecordStep1Binding>() {

    /**
     * The host activity is passed in, and the lookup is deferred until first use, which happens in
     * onCreateVB.
     */
    val viewModel by lazy {
        ViewModelProviderUtils.getViewModel(activity, AddRecordViewModel::class.java)
    }

    override fun onCreateVB(binding: FragmentAddRecordStep1Binding) {
        lifeCycleOwner.bindEventBus()

        observeViewModel()

        with(mBinding) {
            // 时间选择
            tvTime.onClickWithDelay {
                ReportUtils.report("30002")
                // The popup opens at the currently selected time, or at the current moment when
                // nothing is selected yet.
                PopupUtils.showPopup(SelectDatePopup(
                    requireContext(),
                    viewModel.selectedTime.value?.toDate() ?: Date(),
                    SelectDatePopup.getSecondaryType(),
                ) {
                    // Only the millisecond time of the picked value is stored. The observer on
                    // selectedTime then reformats the label.
                    viewModel.selectedTime.postValue(it.time)
                }, true)
            }

            llMoodVeryAngry.onClickWithDelay {
                ReportUtils.reportSingle("30001", MoodResources.getMoodText(VERY_ANGRY))
                // Each mood click posts (clicked level, old first), so the previous pick moves
                // into second and onMoodChanged knows which item to reset. Before any selection
                // the previous level is 0.
                viewModel.expressionIds.postValue(VERY_ANGRY to (viewModel.expressionIds.value?.first ?: 0))
            }

            llMoodAngry.onClickWithDelay {
                ReportUtils.reportSingle("30001", MoodResources.getMoodText(ANGRY))
                viewModel.expressionIds.postValue(ANGRY to (viewModel.expressionIds.value?.first ?: 0))
            }

            llMoodNeutral.onClickWithDelay {
                ReportUtils.reportSingle("30001", MoodResources.getMoodText(NEUTRAL))
                viewModel.expressionIds.postValue(NEUTRAL to (viewModel.expressionIds.value?.first ?: 0))
            }

            llMoodHappy.onClickWithDelay {
                ReportUtils.reportSingle("30001", MoodResources.getMoodText(HAPPY))
                viewModel.expressionIds.postValue(HAPPY to (viewModel.expressionIds.value?.first ?: 0))
            }

            llMoodVeryHappy.onClickWithDelay {
                ReportUtils.reportSingle("30001", MoodResources.getMoodText(VERY_HAPPY))
                viewModel.expressionIds.postValue(VERY_HAPPY to (viewModel.expressionIds.value?.first ?: 0))
            }

            // Every mood needs a selector PAG path. A null path makes the !! throw while the view
            // is being created.
            pagMoodVeryAngry.loadPagComposition(MoodResources.getSelectorPagPath(VERY_ANGRY)!!)
            pagMoodAngry.loadPagComposition(MoodResources.getSelectorPagPath(ANGRY)!!)
            pagMoodNeutral.loadPagComposition(MoodResources.getSelectorPagPath(NEUTRAL)!!)
            pagMoodHappy.loadPagComposition(MoodResources.getSelectorPagPath(HAPPY)!!)
            pagMoodVeryHappy.loadPagComposition(MoodResources.getSelectorPagPath(VERY_HAPPY)!!)
        }
    }

    private fun PAGView.loadPagComposition(path: String) {
        composition = PAGFile.Load(App.appContext.assets, path)
        // In libpag, a repeat count of 0 loops the animation indefinitely once play() starts it.
        setRepeatCount(0)
        progress = 0.0
    }

    /**
     * Reads the previous level from expressionIds.second, so it assumes the observed value is the
     * one just posted.
     */
    private fun onMoodChanged(level: Int) {
        val currentLevel = viewModel.expressionIds.value?.second
        // Picking the same mood again posts (HAPPY to HAPPY), for example, and returns here, so
        // the item stays enlarged and keeps playing.
        if (currentLevel == level) return
        when (currentLevel) {
            VERY_ANGRY -> {
                Pair(mBinding.llMoodVeryAngry, mBinding.pagMoodVeryAngry)
            }
            ANGRY -> {
                Pair(mBinding.llMoodAngry, mBinding.pagMoodAngry)
            }
            NEUTRAL -> {
                Pair(mBinding.llMoodNeutral, mBinding.pagMoodNeutral)
            }
            HAPPY -> {
                Pair(mBinding.llMoodHappy, mBinding.pagMoodHappy)
            }
            VERY_HAPPY -> {
                Pair(mBinding.llMoodVeryHappy, mBinding.pagMoodVeryHappy)
            }
            else -> null
        }?.let {
            // Stopping the animation and rewinding it to 0 returns the deselected item to its
            // first frame.
            it.second.stop()
            it.second.progress = 0.0
            // The old item scales from 1.6 back to 1. This undoes the enlargement applied when it
            // was selected.
            val animatorX = ObjectAnimator.ofFloat(it.first, "scaleX", 1.6f, 1f).apply {
                duration = animDuration
            }
            val animatorY = ObjectAnimator.ofFloat(it.first, "scaleY", 1.6f, 1f).apply {
                duration = animDuration
            }
            AnimatorSet().apply {
                play(animatorX).with(animatorY)
            }.start()
        }

        when (level) {
            VERY_ANGRY -> {
                Pair(mBinding.llMoodVeryAngry, mBinding.pagMoodVeryAngry)
            }
            ANGRY -> {
                Pair(mBinding.llMoodAngry, mBinding.pagMoodAngry)
            }
            NEUTRAL -> {
                Pair(mBinding.llMoodNeutral, mBinding.pagMoodNeutral)
            }
            HAPPY -> {
                Pair(mBinding.llMoodHappy, mBinding.pagMoodHappy)
            }
            VERY_HAPPY -> {
                Pair(mBinding.llMoodVeryHappy, mBinding.pagMoodVeryHappy)
            }
            else -> {
                null
            }
        }?.let {
            // The new item starts looping and grows from 1 to 1.6 on both axes together over
            // animDuration.
            it.second.play()
            val animatorX = ObjectAnimator.ofFloat(it.first, "scaleX", 1f, 1.6f).apply {
                duration = animDuration
            }
            val animatorY = ObjectAnimator.ofFloat(it.first, "scaleY", 1f, 1.6f).apply {
                duration = animDuration
            }
            AnimatorSet().apply {
                play(animatorX).with(animatorY)
            }.start()
        }
    }

    /**
     * All four scale animators use this 200 ms duration, so the shrink and the grow finish
     * together.
     */
    val animDuration = 200L

    private fun observeViewModel() {
        with(viewModel) {
            // The time is formatted as month, day, then hours and minutes, such as 3月5日09:30.
            selectedTime.observe(this@AddRecordStep1Fragment) { time ->
                mBinding.tvTime.text = time.toDate().format2("M月d日HH:mm")
            }
            expressionIds.observe(this@AddRecordStep1Fragment) {
                // Only the new level is passed, and onMoodChanged reads the previous one from the
                // LiveData itself.
                onMoodChanged(it.first)
            }
        }
    }

    companion object {
        fun newInstance(): AddRecordStep1Fragment {
            return AddRecordStep1Fragment()
        }
    }
}
