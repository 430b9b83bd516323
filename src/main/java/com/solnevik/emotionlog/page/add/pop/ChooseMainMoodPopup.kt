/*
 * Shows the current main mood as a bottom sheet, lets the user expand a row of animated mood views
 * built from dayLimit and pick one, then hands the chosen expressionId to conf on confirm.
 * onCreate finds the preselected entry, then populateMoods adds one PAGView per entry and enlarges
 * the selected one. Taps go to selectMood, which shrinks the old view, enlarges the new one and
 * moves selectIndex. selectIndex is used both as a child index in llMoodList and as an index into
 * dayLimit, which holds because views are added in list order.
 */
package com.solnevik.emotionlog.page.add.pop

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.solnevik.baselib.ext.dpToPxInt
import com.solnevik.baselib.ext.hideView
import com.solnevik.baselib.ext.onClickWithDelay
import com.solnevik.baselib.ext.showView
import com.solnevik.baselib.pop.BaseBottomPopup
import com.solnevik.emotionlog.App
import com.solnevik.emotionlog.bean.SelectDayLimit
import com.solnevik.emotionlog.databinding.PopAddRecordChooseMainMoodBinding
import com.solnevik.emotionlog.store.MoodResources
import com.solnevik.foundation.report.ReportUtils

import org.libpag.PAGFile
import org.libpag.PAGView

/**
 * 选择主重心情
 */
class ChooseMainMoodPopup(context: Context, var dayLimit: List<SelectDayLimit>, var mainExpressionId: Int, var conf: (Int) -> Unit) :
    BaseBottomPopup(context) {

    var selectIndex: Int = 0
    var moodListExpanded = false

    /**
     * Length in milliseconds of every scale animation here, for both growing and shrinking.
     */
    val DURATION = 200L

    private fun populateMoods() {
        dayLimit.forEachIndexed { index, moodKey ->
            val pagView = PAGView(context).apply {
                setComposition(PAGFile.Load(App.instance.assets, MoodResources.getSelectorPagPath(moodKey.expressionId)))
                setRepeatCount(0)
                // Progress 0 shows the first frame, so unselected moods sit still until played.
                progress = 0.0
                setOnClickListener {
                    selectMood(index)
                }
            }
            // Adding at the entry's own index keeps child order equal to dayLimit order, which
            // selectMood and the confirm handler rely on.
            mBinding.llMoodList.addView(pagView, index)
            // The cast holds because the view was just added to a LinearLayout. Each item takes
            // 42dp plus 10dp on each side, so 62dp of row width.
            val layoutParams = pagView.layoutParams as LinearLayout.LayoutParams
            layoutParams.apply {
                width = 42.dpToPxInt()
                height = 42.dpToPxInt()
                marginStart = 10.dpToPxInt()
                marginEnd = 10.dpToPxInt()
            }
            pagView.layoutParams = layoutParams

            // The preselected mood grows from 1x to 1.6x, so 42dp looks like about 67dp. Scaling
            // does not change layout, so its neighbours do not move.
            if (index == selectIndex) {
                pagView.play()
                val scaleXAnimator = ObjectAnimator.ofFloat(pagView, "scaleX", 1f, 1.6f).apply {
                    duration = DURATION
                }
                val scaleYAnimator = ObjectAnimator.ofFloat(pagView, "scaleY", 1f, 1.6f).apply {
                    duration = DURATION
                }
                AnimatorSet().apply {
                    play(scaleXAnimator).with(scaleYAnimator)
                    start()
                }
            }

        }
    }

    private fun selectMood(index: Int) {
        val lastSelectMood = mBinding.llMoodList.getChildAt(selectIndex) as PAGView
        // Resetting progress before stop leaves the deselected view on its first frame rather than
        // mid-animation.
        lastSelectMood.progress = 0.0
        lastSelectMood.stop()

        val selectMood = mBinding.llMoodList.getChildAt(index) as PAGView
        selectMood.play()

        val lastScaleXAnimator = ObjectAnimator.ofFloat(lastSelectMood, "scaleX", 1.6f, 1f).apply {
            duration = DURATION
        }
        val lastScaleYAnimator = ObjectAnimator.ofFloat(lastSelectMood, "scaleY", 1.6f, 1f).apply {
            duration = DURATION
        }
        val scaleXAnimator = ObjectAnimator.ofFloat(selectMood, "scaleX", 1f, 1.6f).apply {
            duration = DURATION
        }
        val scaleYAnimator = ObjectAnimator.ofFloat(selectMood, "scaleY", 1f, 1.6f).apply {
            duration = DURATION
        }

        // All four animators start together, so the shrink and the grow overlap over the same 200
        // ms.
        AnimatorSet().apply {
            play(lastScaleXAnimator).with(lastScaleYAnimator).with(scaleXAnimator).with(scaleYAnimator)
            start()
        }

        // This is updated only after the old view has been looked up through the previous value
        // above.
        selectIndex = index
        ReportUtils.reportSingle("30031", MoodResources.getMoodText(dayLimit[index].expressionId))
    }

    override fun onCreate() {
        super.onCreate()

        // indexOfFirst picks the earliest match, so if expressionIds repeat, the first one is
        // preselected.
        selectIndex = dayLimit.indexOfFirst { it.expressionId == mainExpressionId }

        mBinding.ivMainMood.setImageResource(MoodResources.getMoodIconRes(mainExpressionId))
        populateMoods()
        mBinding.tvConfirm.onClickWithDelay {
            conf(dayLimit[selectIndex].expressionId)
            // Which event is reported depends on whether the user opened the mood list before
            // confirming.
            ReportUtils.report(if (moodListExpanded) "30032" else "30029")
            dismiss()
        }

        // Expanding swaps the single icon for the full list. Nothing in this popup collapses it
        // again.
        mBinding.ivExpendMood.onClickWithDelay {
            moodListExpanded = true
            ReportUtils.report("30030")
            mBinding.ivMainMood.hideView()
            mBinding.ivExpendMood.hideView()
            mBinding.llMoodList.showView()
        }
    }

    /**
     * Lazy, so whichever of getBindingRoot or onCreate touches it first inflates it.
     */
    val mBinding: PopAddRecordChooseMainMoodBinding by lazy {
        PopAddRecordChooseMainMoodBinding.inflate(LayoutInflater.from(context), bottomPopupContainer, false)
    }

    override fun getBindingRoot(): View {
        return mBinding.root
    }


}
