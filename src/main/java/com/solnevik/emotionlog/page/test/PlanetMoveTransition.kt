/*
 * Defines a custom transition that records each target view's x, y and measured height, then moves
 * the view between the recorded positions while scaling it. The framework calls captureStartValues
 * and captureEndValues before createAnimator. Both capture calls go through recordValues, which
 * stores the values under the string keys below and logs them. The constructor flag picks the
 * branch: true animates the end-scene view and grows it from 1.0 to 1.2, and false animates the
 * start-scene view and shrinks it from 1.3 to 1.
 */
package com.solnevik.emotionlog.page.test

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.transition.Transition
import android.transition.TransitionValues
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.LogUtils

class PlanetMoveTransition(var start: Boolean) : Transition() {
    /**
     * Keys into the TransitionValues map; createAnimator reads back with the same strings, so
     * changing one side alone breaks the lookup.
     */
    val VIEW_X = "com.solnevik.emotionlog.page.add:x"
    val VIEW_Y = "com.solnevik.emotionlog.page.add:y"
    val transitionName = "MainToAddTransition"
    val CUSTOM_HEIGHT = "custom:heightTransition:height"


    /**
     * Only label which capture call produced a record, for the log line.
     */
    companion object {
        private const val START_TRANSITION = true
        private const val END_TRANSITION = false
    }

    private fun recordValues(startOrEnd: Boolean, transitionValues: TransitionValues) {
        val view = transitionValues.view
        // view.x and view.y are Floats, so the map holds boxed Floats; the casts in createAnimator
        // rely on this.
        transitionValues.values[VIEW_X] = view.x
        transitionValues.values[VIEW_Y] = view.y
        transitionValues.values[CUSTOM_HEIGHT] = view.measuredHeight

        LogUtils.dTag(transitionName, "start=$startOrEnd,viewId = ${view.id},VIEW_X=${view.x},VIEW_Y=${view.y},scaleX=${view.scaleX},scaleY=${view.scaleY}" +
                "height = ${view.measuredHeight}")
    }

    override fun captureEndValues(transitionValues: TransitionValues) {
        recordValues(END_TRANSITION, transitionValues)
    }

    override fun captureStartValues(transitionValues: TransitionValues) {
        recordValues(START_TRANSITION, transitionValues)

    }

    override fun createAnimator(
        sceneRoot: ViewGroup,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator {
        // Both start and end values must exist. If the view appears in only one scene, one side is
        // null and the !! throws.
        val startX = startValues!!.values[VIEW_X] as Float
        val endX = endValues!!.values[VIEW_X] as Float
        val startY = startValues.values[VIEW_Y] as Float
        val endY = endValues.values[VIEW_Y] as Float
        // Example: startX 0 and endX 200 with start true. The end view slides from 0 to 200 and
        // scales from 1.0 to 1.2, and all four animators run at once.
        return if (start) {
            val view = endValues.view
            val positionAnimX = ObjectAnimator.ofFloat(view, View.X, startX, endX)
            val positionAnimY = ObjectAnimator.ofFloat(view, View.Y, startY, endY)
            val scaleXAnim = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f, 1.2f)
            val scaleYAnim = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f, 1.2f)

            AnimatorSet().apply {
                playTogether(scaleXAnim, scaleYAnim, positionAnimX, positionAnimY)
            }

        } else {


            // In this branch the animated view is the start-scene view, not the end one.
            val view = startValues.view
            val positionAnimX = ObjectAnimator.ofFloat(view, View.X, startX, endX)

            val positionAnimY = ObjectAnimator.ofFloat(view, View.Y, startY, endY)


            val scaleXAnim = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.3f, 1f)
            val scaleYAnim = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.3f, 1f)
            val backAnim = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, startY, 100f)

            AnimatorSet().apply {
                playTogether(positionAnimX, positionAnimY, scaleXAnim, scaleYAnim)
            }
        }

    }
}
