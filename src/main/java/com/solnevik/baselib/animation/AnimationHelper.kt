/*
 * Builds ready-made view animations for the base library. The three create functions return
 * configured tween animations that have not been started, so the caller must attach and start
 * them. Each of them uses a linear interpolator and no repeats. shake starts its wobble on the
 * given view at once, and a private helper runs a set of property animators on an ImageView.
 */
package com.solnevik.baselib.animation

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.widget.ImageView

/**
 * 动画工具类
 */
object AnimationHelper {
    /**
     * 透明度渐变
     *
     * @param duration 渐变时间
     */
    fun createAlphaAnimation(duration: Long = 1500L): AlphaAnimation {
        // Goes from fully transparent (0) to fully opaque (1), so the view fades in.
        val alphaAnimation = AlphaAnimation(0.0f, 1.0f)
        alphaAnimation.interpolator = LinearInterpolator()
        alphaAnimation.repeatCount = 0
        alphaAnimation.duration = duration
        return alphaAnimation
    }

    /**
     * Runs five property animators on the same ImageView at once: a move down, a 1.5x scale on
     * both axes, a full turn and a fade to 0.2 alpha.
     */
    private fun playCombinedAnimation(imageView: ImageView) {
        val animatorSet = AnimatorSet()
        // Giving a single value animates translationY from its current value to 500 pixels.
        val animator1 =
            ObjectAnimator.ofFloat(imageView, "translationY", 500f)
        val animator2 = ObjectAnimator.ofFloat(imageView, "scaleY", 1f, 1.5f)
        val animator3 =
            ObjectAnimator.ofFloat(imageView, "scaleX", 1f, 1.5f)
        val animator4 = ObjectAnimator.ofFloat(
            imageView,
            "rotation",
            0f,
            360f
        )
        val animator5 = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0.2f)
        animatorSet.playTogether(animator1, animator2, animator3, animator4, animator5)
        // The set's duration overrides each child's duration, so all five animators finish
        // together after 3000 ms.
        animatorSet.duration = 3000
        animatorSet.start()
    }

    /**
     * 旋转动画
     *
     * @param duration 旋转时间
     */
    fun createRotateAnimation(duration: Long = 2000L): RotateAnimation {
        // Makes one full turn from 0 to 360 degrees around the view's center, which is at half its
        // width and half its height.
        val rotateAnimation = RotateAnimation(
            0.0f,
            360.0f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        rotateAnimation.interpolator = LinearInterpolator()
        rotateAnimation.repeatCount = 0
        rotateAnimation.duration = duration
        return rotateAnimation
    }

    /**
     * 缩放动画
     *
     * @param duration 缩放时间
     */
    fun createScaleAnimation(duration: Long = 1500L): ScaleAnimation {
        // Grows both axes from 1.0x to 1.5x around the view's center, so the view expands evenly
        // on every side.
        val scaleAnimation = ScaleAnimation(
            1.0f, 1.5f,
            1.0f, 1.5f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        scaleAnimation.interpolator = LinearInterpolator()
        scaleAnimation.repeatCount = 0
        scaleAnimation.duration = duration
        return scaleAnimation
    }

    /**
     * 晃动动画
     */
    fun shake(view: View) {
        // Rocks the view between -2 and 2 degrees around a pivot at mid-width and 90% of its
        // height, so the top swings more than the bottom.
        val rotateAnimation = RotateAnimation(
            -2f,
            2f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.9f
        )

        rotateAnimation.duration = 100
        // Three repeats in REVERSE mode give four 100 ms passes (out, back, out, back). That is
        // 400 ms in total, and the view ends at its start angle.
        rotateAnimation.repeatCount = 3
        rotateAnimation.repeatMode = Animation.REVERSE
        view.startAnimation(rotateAnimation)
    }
}
