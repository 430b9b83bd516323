/*
 * Shows the planet image in the same starting pose as TestOneActivity, then toggles its
 * translation and scale under a one-second ChangeTransform. The first toggle runs shortly after
 * creation. Back press runs the reverse toggle and finishes only once that transition ends. Window
 * enter and exit animations are turned off, so only the in-layout animation shows.
 */
package com.solnevik.emotionlog.page.test

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.transition.ChangeTransform
import android.transition.Transition
import android.transition.TransitionManager
import android.view.animation.AccelerateInterpolator
import com.solnevik.baselib.base.BaseVBActivity
import com.solnevik.emotionlog.databinding.ActivityTestTwoBinding
import com.solnevik.emotionlog.page.add.AddRecordConfig

class TestTwoActivity : BaseVBActivity<ActivityTestTwoBinding>() {

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, TestTwoActivity::class.java))
        }
    }

    override fun onCreateVB(binding: ActivityTestTwoBinding) {
        mBinding.planetImage.run {
            scaleX = AddRecordConfig.scaleMid
            mBinding.planetImage.scaleY = AddRecordConfig.scaleMax
            mBinding.planetImage.translationY = AddRecordConfig.baseOffset
        }

        // The 50 ms delay lets the initial pose be laid out before the transition captures it as
        // the start state.
        mBinding.sceneRoot.postDelayed({ animatePlanet {} }, 50)

    }

    /**
     * super is not called; finish happens only in onEnd, after the one-second animation.
     */
    override fun onBackPressed() {
        animatePlanet {
            this.finish()
        }
    }

    override fun beforeOnCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(0, 0) // 禁用进入/退出动画
    }

    /**
     * Toggles the pose. From the onCreate pose (scaleMid, scaleMax, baseOffset), the first call
     * gives (scaleMin, scaleMin, defaultSize), and back press restores (scaleMid, scaleMax,
     * baseOffset). Exact float comparisons hold because values are only ever assigned from these
     * constants.
     */
    private fun animatePlanet(onEnd: () -> Unit) {
        val transition = ChangeTransform().apply {
            interpolator = AccelerateInterpolator()
            duration = 1000L
            addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition) {}
                // onEnd runs before the remaining transitions on sceneRoot are ended.
                override fun onTransitionEnd(transition: Transition) {
                    onEnd()
                    TransitionManager.endTransitions(mBinding.sceneRoot) // 确保转场结束
                }

                override fun onTransitionCancel(transition: Transition) {}
                override fun onTransitionPause(transition: Transition) {}
                override fun onTransitionResume(transition: Transition) {}
            })

        }

        // Captures current values now; the property changes made below are animated on the next
        // frame.
        TransitionManager.beginDelayedTransition(mBinding.sceneRoot, transition)
        TransitionManager.beginDelayedTransition(mBinding.sceneRoot, transition)
        // 切换状态
        if (mBinding.planetImage.translationY == AddRecordConfig.baseOffset) {
            mBinding.planetImage.translationY = AddRecordConfig.defaultSize
        } else {
            mBinding.planetImage.translationY = AddRecordConfig.baseOffset
        }
        if (mBinding.planetImage.scaleX == AddRecordConfig.scaleMin && mBinding.planetImage.scaleY == AddRecordConfig.scaleMin) {
            mBinding.planetImage.scaleX = AddRecordConfig.scaleMid
            mBinding.planetImage.scaleY = AddRecordConfig.scaleMax
        } else {
            mBinding.planetImage.scaleX = AddRecordConfig.scaleMin
            mBinding.planetImage.scaleY = AddRecordConfig.scaleMin
        }

    }
}
