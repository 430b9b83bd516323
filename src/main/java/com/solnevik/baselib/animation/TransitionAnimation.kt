package com.solnevik.baselib.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import kotlin.math.hypot

/**
 * A page change that starts from a tapped view: a cover in the given colour spreads out from the
 * view's centre over the whole window, then the navigation passed to [go] runs and the cover is
 * taken away.
 *
 * `TransitionAnimation.from(activity, view).color(R.color.x).go { SomeActivity.start(ctx) }`
 */
class TransitionAnimation private constructor(private val activity: Activity, private val view: View) {

    @ColorRes
    private var colorRes: Int = android.R.color.white
    private var duration = 500L

    fun color(@ColorRes res: Int) = apply { colorRes = res }

    fun duration(millis: Long) = apply { duration = millis }

    fun go(navigate: () -> Unit) {
        val decor = activity.window.decorView as ViewGroup
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val centerX = location[0] + view.width / 2
        val centerY = location[1] + view.height / 2
        val cover = View(activity)
        cover.setBackgroundColor(ContextCompat.getColor(activity, colorRes))
        decor.addView(cover, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        cover.post {
            val radius = hypot(decor.width.toDouble(), decor.height.toDouble()).toFloat()
            val reveal = ViewAnimationUtils.createCircularReveal(cover, centerX, centerY, 0f, radius)
            reveal.duration = duration
            reveal.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    navigate()
                    // Kept a moment so the next page opens over the colour, not over this page.
                    cover.postDelayed({ decor.removeView(cover) }, duration)
                }
            })
            reveal.start()
        }
    }

    companion object {
        fun from(activity: Activity, view: View) = TransitionAnimation(activity, view)
    }
}
