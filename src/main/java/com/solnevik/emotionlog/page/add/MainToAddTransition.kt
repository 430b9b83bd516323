/*
 * Animates a view between two scene states by recording its x, y and measured height at both ends,
 * then moving it from the start position to the end position while scaling. isClose picks the
 * variant. The closing path animates the end-scene view and grows it on both axes. The opening
 * path animates the start-scene view and changes only its horizontal scale.
 */
package com.solnevik.emotionlog.page.add

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.transition.Transition
import android.transition.TransitionValues
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.LogUtils

class MainToAddTransition(var isClose: Boolean): Transition() {
    val tag = "MainToAddTransition"
    val xKey = "com.solnevik.emotionlog.page.add:x"
    val yKey = "com.solnevik.emotionlog.page.add:y"
    val heightKey = "custom:heightTransition:height"

    /**
     * Start and end values are captured the same way, so both maps carry the keys that
     * createAnimator reads back.
     */
    private fun captureValues(transitionValues: TransitionValues) {
        val view = transitionValues.view
        transitionValues.values[xKey] = view.x
        transitionValues.values[yKey] = view.y
        transitionValues.values[heightKey] = view.measuredHeight
        LogUtils.dTag(tag, "view.measuredHeight = ${view.measuredHeight}" + "，view id = $view" )
    }

    override fun captureEndValues(transitionValues: TransitionValues) {
        captureValues(transitionValues)
    }

    override fun captureStartValues(transitionValues: TransitionValues) {
        captureValues(transitionValues)
    }

    override fun createAnimator(
        sceneRoot: ViewGroup,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {
        // Both value sets are required here. The !! assertions throw when a view exists in only
        // one scene and the framework passes null for the other.
        startValues!!
        endValues!!
        // These casts match the Float values that captureValues stored from view.x and view.y.
        val startX = startValues.values[xKey] as Float
        val endX = endValues.values[xKey] as Float
        val startY = startValues.values[yKey] as Float
        val endY = endValues.values[yKey] as Float

        // isClose is a var, so the same instance can switch variants between runs.
        if (isClose) {
            val view = endValues.view
            val animatorX = ObjectAnimator.ofFloat(view, View.X, startX, endX)
            val animatorY = ObjectAnimator.ofFloat(view, View.Y, startY, endY)
            LogUtils.dTag(tag, "isClose = $isClose, startY = $startY, endY = $endY")
            // Scale runs from 1 to 1.2, and the view keeps the last animated value when the set
            // ends.
            val animatorScaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.2f)
            val animatorScaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.2f)
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(animatorScaleX, animatorScaleY, animatorX, animatorY)
            return animatorSet
        } else {
            val view = startValues.view
            val animatorX = ObjectAnimator.ofFloat(view, View.X, startX, endX)
            val animatorY = ObjectAnimator.ofFloat(view, View.Y, startY, endY)
            // Only SCALE_X is animated, so the vertical scale stays at whatever the view already
            // has.
            val animatorScaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.3f, 1f)
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(animatorX, animatorY, animatorScaleX)
            return animatorSet
        }
    }

}
