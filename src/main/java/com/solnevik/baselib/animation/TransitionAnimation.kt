/*
 * Built through from, configured with color and duration, and run once with go. go finds the
 * tapped view's centre in window coordinates and lays a full-window cover over the decor view. It
 * then animates the disc radius from 0 to the window's diagonal. When the animator ends, the
 * navigation runs, and the cover is removed after one more duration.
 */
package com.solnevik.baselib.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import kotlin.math.hypot

/**
 * A page change that starts from a tapped view: a disc in the given colour spreads out from the
 * view's centre until it covers the window, then the navigation passed to [go] runs and the cover
 * is taken away.
 *
 * `TransitionAnimation.from(activity, view).color(R.color.x).go { SomeActivity.start(ctx) }`
 */
class TransitionAnimation private constructor(private val activity: Activity, private val view: View) {

    @ColorRes
    private var colorRes: Int = android.R.color.white
    /**
     * Milliseconds, used both for the spread and for how long the cover stays after navigation.
     */
    private var duration = 500L

    fun color(@ColorRes res: Int) = apply { colorRes = res }

    fun duration(millis: Long) = apply { duration = millis }

    fun go(navigate: () -> Unit) {
        val decor = activity.window.decorView as ViewGroup
        val location = IntArray(2)
        // Window coordinates match the decor view that the cover is added to, so the disc centre
        // lands on the view's centre.
        view.getLocationInWindow(location)
        val cover = RevealView(activity, location[0] + view.width / 2f, location[1] + view.height / 2f,
            ContextCompat.getColor(activity, colorRes))
        decor.addView(cover, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The diagonal is the longest distance inside the window, so from any centre the disc
        // reaches every corner. A 1080 by 1920 window gives about 2203.
        val radius = hypot(decor.width.toFloat(), decor.height.toFloat())
        val reveal = ValueAnimator.ofFloat(0f, radius)
        reveal.duration = duration
        reveal.interpolator = AccelerateInterpolator()
        reveal.addUpdateListener { cover.radius = it.animatedValue as Float }
        reveal.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                navigate()
                // Kept a moment so the next page opens over the colour, not over this page.
                cover.postDelayed({ decor.removeView(cover) }, duration)
            }
        })
        reveal.start()
    }

    /** The spreading disc, drawn over the whole window; it takes the touches while it is there. */
    @SuppressLint("ViewConstructor")
    private class RevealView(context: Context, private val centerX: Float, private val centerY: Float, color: Int) :
        View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }

        var radius = 0f
            set(value) {
                field = value
                // Each new radius from the animator schedules a redraw, so the disc grows frame by
                // frame.
                invalidate()
            }

        init {
            // A clickable view consumes touches, so taps during the transition never reach the
            // page beneath.
            isClickable = true
        }

        override fun onDraw(canvas: Canvas) {
            canvas.drawCircle(centerX, centerY, radius, paint)
        }
    }

    companion object {
        fun from(activity: Activity, view: View) = TransitionAnimation(activity, view)
    }
}
