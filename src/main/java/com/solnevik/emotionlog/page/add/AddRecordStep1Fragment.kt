package com.solnevik.emotionlog.page.add

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import com.solnevik.baselib.base.BaseVBFragment
import com.solnevik.baselib.ext.attachLifecycle
import com.solnevik.baselib.ext.format
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.baselib.ext.showPopup
import com.solnevik.baselib.ext.toDate
import com.solnevik.emotionlog.App
import com.solnevik.emotionlog.databinding.FragmentAddRecordStep1Binding
import com.solnevik.emotionlog.page.pop.SelectDatePopup
import com.solnevik.emotionlog.store.MoodResources
import com.solnevik.emotionlog.store.MoodResources.angryLevel
import com.solnevik.emotionlog.store.MoodResources.happyLevel
import com.solnevik.emotionlog.store.MoodResources.neutralLevel
import com.solnevik.emotionlog.store.MoodResources.veryAngryLevel
import com.solnevik.emotionlog.store.MoodResources.veryHappyLevel
import com.solnevik.foundation.report.ReportUtils
import com.solnevik.foundation.utils.ViewModelProviderUtils
import org.libpag.PAGFile
import org.libpag.PAGView
import java.util.Date

class AddRecordStep1Fragment : BaseVBFragment<FragmentAddRecordStep1Binding>() {

    /**
     * Scoped to the activity, so other fragments of the same activity share this time and mood
     * state.
     */
    val viewModel by lazy {
        ViewModelProviderUtils.getViewModel(activity, AddRecordViewModel::class.java)
    }

    override fun onCreateVB(binding: FragmentAddRecordStep1Binding) {
        lifeCycleOwner.attachLifecycle()

        observeViewModel()

        with(mBinding) {
            // 时间选择
            tvTime.onClickWithDelay {
                ReportUtils.report("30002")
                // The picker opens on the stored time, or on the current moment when none is set
                // yet.
                SelectDatePopup(
                    requireContext(),
                    viewModel.timeLiveData.value?.toDate() ?: Date(),
                    mode = SelectDatePopup.dateMode(),
                ) {
                    // The chosen Date is stored as epoch milliseconds.
                    viewModel.timeLiveData.postValue(it.time)
                }.showPopup(true)
            }

            llMoodVeryAngry.onClickWithDelay {
                ReportUtils.reportSingle("30001", MoodResources.getMoodText(veryAngryLevel()))
                // The mood pair is (new level, previous level). The previous level comes from the
                // old pair's first, or 0 if nothing was chosen yet. For example, with happy
                // selected, tapping angry posts (angry, happy).
                viewModel.moodLiveData.postValue(veryAngryLevel() to (viewModel.moodLiveData.value?.first ?: 0))
            }

            llMoodAngry.onClickWithDelay {
                ReportUtils.reportSingle("30001", MoodResources.getMoodText(angryLevel()))
                viewModel.moodLiveData.postValue(angryLevel() to (viewModel.moodLiveData.value?.first ?: 0))
            }

            llMoodNeutral.onClickWithDelay {
                ReportUtils.reportSingle("30001", MoodResources.getMoodText(neutralLevel()))
                viewModel.moodLiveData.postValue(neutralLevel() to (viewModel.moodLiveData.value?.first ?: 0))
            }

            llMoodHappy.onClickWithDelay {
                ReportUtils.reportSingle("30001", MoodResources.getMoodText(happyLevel()))
                viewModel.moodLiveData.postValue(happyLevel() to (viewModel.moodLiveData.value?.first ?: 0))
            }

            llMoodVeryHappy.onClickWithDelay {
                ReportUtils.reportSingle("30001", MoodResources.getMoodText(veryHappyLevel()))
                viewModel.moodLiveData.postValue(veryHappyLevel() to (viewModel.moodLiveData.value?.first ?: 0))
            }

            // `!!` requires every level to have a selector animation path; a missing one throws
            // while the view is being built.
            pagMoodVeryAngry.loadPagComposition(MoodResources.getSelectorPagPath(veryAngryLevel())!!)
            pagMoodAngry.loadPagComposition(MoodResources.getSelectorPagPath(angryLevel())!!)
            pagMoodNeutral.loadPagComposition(MoodResources.getSelectorPagPath(neutralLevel())!!)
            pagMoodHappy.loadPagComposition(MoodResources.getSelectorPagPath(happyLevel())!!)
            pagMoodVeryHappy.loadPagComposition(MoodResources.getSelectorPagPath(veryHappyLevel())!!)
        }
    }

    private fun PAGView.loadPagComposition(path: String) {
        composition = PAGFile.Load(App.getContext().assets, path)
        // Repeat count 0 keeps the selected face looping until onMoodChanged stops it. Progress 0
        // shows the first frame while idle.
        setRepeatCount(0)
        progress = 0.0
    }

    /**
     * Runs after the new pair is delivered, so value.second is the previous level and level is the
     * new one.
     */
    private fun onMoodChanged(level: Int) {
        val currentLevel = viewModel.moodLiveData.value?.second
        // Tapping the selected mood again posts (x, x), which leaves the views unchanged.
        if (currentLevel == level) return
        // Shrinks the previous face from 1.6 back to 1 and resets its animation. Returns null for
        // an unknown level such as the initial 0, so nothing shrinks.
        when (currentLevel) {
            veryAngryLevel() -> {
                Pair(mBinding.llMoodVeryAngry, mBinding.pagMoodVeryAngry)
            }
            angryLevel() -> {
                Pair(mBinding.llMoodAngry, mBinding.pagMoodAngry)
            }
            neutralLevel() -> {
                Pair(mBinding.llMoodNeutral, mBinding.pagMoodNeutral)
            }
            happyLevel() -> {
                Pair(mBinding.llMoodHappy, mBinding.pagMoodHappy)
            }
            veryHappyLevel() -> {
                Pair(mBinding.llMoodVeryHappy, mBinding.pagMoodVeryHappy)
            }
            else -> null
        }?.let {
            it.second.stop()
            it.second.progress = 0.0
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

        // Enlarges the new face from 1 to 1.6 and starts its looping animation.
        when (level) {
            veryAngryLevel() -> {
                Pair(mBinding.llMoodVeryAngry, mBinding.pagMoodVeryAngry)
            }
            angryLevel() -> {
                Pair(mBinding.llMoodAngry, mBinding.pagMoodAngry)
            }
            neutralLevel() -> {
                Pair(mBinding.llMoodNeutral, mBinding.pagMoodNeutral)
            }
            happyLevel() -> {
                Pair(mBinding.llMoodHappy, mBinding.pagMoodHappy)
            }
            veryHappyLevel() -> {
                Pair(mBinding.llMoodVeryHappy, mBinding.pagMoodVeryHappy)
            }
            else -> {
                null
            }
        }?.let {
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
     * Already set when the instance is constructed, before onCreateVB runs, even though it is
     * declared after its use.
     */
    val animDuration = 200L

    private fun observeViewModel() {
        with(viewModel) {
            // For example, a time in 5 March at 09:07 shows as 3月5日09:07.
            timeLiveData.observe(this@AddRecordStep1Fragment) { time ->
                mBinding.tvTime.text = time.toDate().format("M月d日HH:mm")
            }
            moodLiveData.observe(this@AddRecordStep1Fragment) {
                onMoodChanged(it.first)
            }
        }
    }

    companion object {
        fun createInstance(): AddRecordStep1Fragment {
            return AddRecordStep1Fragment()
        }
    }
}
