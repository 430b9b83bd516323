/*
 * A framework Transition that records each target's rotationY at both ends. For every target,
 * however, it builds an animator between fixed angles chosen by isBack, not from the recorded
 * values. The view is pivoted on its left edge at half height before animating.
 */
package com.solnevik.emotionlog.page.explore.book

import android.animation.Animator
import android.animation.ObjectAnimator
import android.transition.Transition
import android.transition.TransitionValues
import android.view.View
import android.view.ViewGroup

/**
 * The book cover's turn in the shared-element transition between the book and its pages: the
 * cover turns about its left edge (the spine) from flat to edge-on as the book opens, and back
 * to flat when it closes ([isBack]).
 */
class BookFlipTransition(private val isBack: Boolean) : Transition() {

    override fun captureStartValues(transitionValues: TransitionValues) {
        transitionValues.values[PROP_ROTATION_Y] = transitionValues.view.rotationY
    }

    override fun captureEndValues(transitionValues: TransitionValues) {
        transitionValues.values[PROP_ROTATION_Y] = transitionValues.view.rotationY
    }

    override fun createAnimator(sceneRoot: ViewGroup, startValues: TransitionValues?, endValues: TransitionValues?): Animator? {
        // Uses the end state's view and falls back to the start state's view; with neither, no
        // animator is made.
        val view = (endValues ?: startValues)?.view ?: return null
        view.pivotX = 0f
        view.pivotY = view.height / 2f
        return if (isBack) {
            ObjectAnimator.ofFloat(view, View.ROTATION_Y, OPEN_ANGLE, 0f)
        } else {
            ObjectAnimator.ofFloat(view, View.ROTATION_Y, 0f, OPEN_ANGLE)
        }
    }

    companion object {
        private const val PROP_ROTATION_Y = "emotionlog:bookFlip:rotationY"
        /**
         * At -90 degrees the cover is edge-on to the viewer.
         */
        private const val OPEN_ANGLE = -90f
    }
}
