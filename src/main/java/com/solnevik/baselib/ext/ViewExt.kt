package com.solnevik.baselib.ext

import android.graphics.PointF
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.MarginLayoutParamsCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay

/**
 * 为View设置带间隔时长的点击监听，防止连续点击事件
 */
fun View.onClickWithDelay(duration: Int = 800, block: (v: View) -> Unit) {
    setOnClickListener(DebouncedClickListener(duration, block))
}


/**
 * 隐藏View
 */
fun View.hideView() {
    this.visibility = View.GONE
}
/**
 * 显示View
 */
fun View.showView() {
    this.visibility = View.VISIBLE
}

/**
 * 不可见View，但是占位置
 */
fun View.invisibleView() {
    this.visibility = View.INVISIBLE
}

/**
 * 启用view
 */
fun View.enableView() {
    this.isEnabled = true
}

/**
 * 禁用view，不影响透明度
 */
fun View.disableView() {
    this.isEnabled = false
}


/**
 * 判断窗口坐标中的点是否在View之外，边界上的点也算在外面
 */
fun View.isPointOutside(x: Float,y:Float) : Boolean{
    // Coordinates must be window-relative, as getLocationInWindow returns. With a view at window
    // x=100 and width 50, x=100 and x=150 count as outside and x=120 as inside.
    val location = intArrayOf(0, 0)
    getLocationInWindow(location)
    val viewX = location[0]
    val viewY = location[1]
    val right = viewX + width
    val bottom = viewY + height
    return !(x > viewX && x < right && y > viewY && y < bottom)
}

/**
 * Reads only x and y. Edge points count as outside, as in the Float overload.
 */
fun View.isPointOutside(pointF: PointF) :Boolean{
    return isPointOutside(pointF.x,pointF.y)
}


/**
 * Sets the bottom margin of the view.
 * @param bottom The bottom margin in pixels.
 */
fun View.setBottomMargin(bottom: Int) {
    // Precondition: layoutParams must already be MarginLayoutParams. The cast throws on null or on
    // any other type, before any margin is read.
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(
        layoutParams?.let {
            if (it is ViewGroup.MarginLayoutParams) {
                MarginLayoutParamsCompat.getMarginStart(it)
            } else {
                0
            }
        } ?: 0,
        (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
        layoutParams?.let {
            if (it is ViewGroup.MarginLayoutParams) {
                MarginLayoutParamsCompat.getMarginEnd(it)
            } else {
                0
            }
        } ?: 0,
        bottom
    )
    // Assigning layoutParams back requests a new layout, so the new margin takes effect.
    layoutParams = params
}

/**
 * Sets the end margin of the view.
 * @param end The end margin in pixels.
 */
fun View.setEndMargin(end: Int) {
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(
        layoutParams?.let {
            if (it is ViewGroup.MarginLayoutParams) {
                MarginLayoutParamsCompat.getMarginStart(it)
            } else {
                0
            }
        } ?: 0,
        (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
        end,
        (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
    )
    layoutParams = params
}

/**
 * Sets the height of the view.
 * @param pixel The height in pixels.
 */
fun View.setHeight(pixel: Int) {
    // Without layoutParams, a plain LayoutParams is created with WRAP_CONTENT width. That type
    // carries no margins.
    layoutParams = layoutParams?.apply {
        height = pixel
    } ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, pixel)
}

/**
 * Sets the horizontal margins of the view.
 * @param horizontal The horizontal margin in pixels.
 */
fun View.setHorizontalMargin(horizontal: Int) {
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(
        horizontal,
        (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
        horizontal,
        (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
    )
    layoutParams = params
}

/**
 * Sets the vertical margins of the view.
 * @param vertical The vertical margin in pixels.
 */
fun View.setVerticalMargin(vertical: Int) {
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(
        layoutParams?.let {
            if (it is ViewGroup.MarginLayoutParams) {
                MarginLayoutParamsCompat.getMarginStart(it)
            } else {
                0
            }
        } ?: 0,
        vertical,
        layoutParams?.let {
            if (it is ViewGroup.MarginLayoutParams) {
                MarginLayoutParamsCompat.getMarginEnd(it)
            } else {
                0
            }
        } ?: 0,
        vertical
    )
    layoutParams = params
}

/**
 * Sets all margins (left, top, right, bottom) of the view.
 * @param margin The margin in pixels.
 */
fun View.setAllMargins(margin: Int) {
    // Needs MarginLayoutParams just like the other margin setters. The cast throws otherwise.
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(margin, margin, margin, margin)
    layoutParams = params
}

/**
 * Sets the bottom padding of the view.
 * @param bottom The bottom padding in pixels.
 */
fun View.setPaddingBottom(bottom: Int) {
    setPaddingRelative(paddingLeft, paddingTop, paddingRight, bottom)
}

/**
 * Sets the right padding of the view.
 * @param right The right padding in pixels.
 */
fun View.setPaddingRight(right: Int) {
    setPaddingRelative(paddingLeft, paddingTop, right, paddingBottom)
}

/**
 * Sets the horizontal padding of the view.
 * @param horizontal The horizontal padding in pixels.
 */
fun View.setHorizontalPadding(horizontal: Int) {
    setPaddingRelative(horizontal, paddingTop, horizontal, paddingBottom)
}

/**
 * Sets the start padding of the view.
 * @param start The start padding in pixels.
 */
fun View.setPaddingStart(start: Int) {
    setPaddingRelative(start, paddingTop, paddingRight, paddingBottom)
}

/**
 * Sets the top padding of the view.
 * @param top The top padding in pixels.
 */
fun View.setPaddingTop(top: Int) {
    setPaddingRelative(paddingLeft, top, paddingRight, paddingBottom)
}

/**
 * Sets the vertical padding of the view.
 * @param vertical The vertical padding in pixels.
 */
fun View.setVerticalPadding(vertical: Int) {
    // paddingStart and paddingEnd are read and written as relative values, so horizontal padding
    // stays on the same sides.
    setPaddingRelative(paddingStart, vertical, paddingEnd, vertical)
}

/**
 * Sets the size of the view.
 * @param width The width in pixels.
 * @param height The height in pixels.
 */
fun View.setSize(width: Int, height: Int) {
    // Both sizes are replaced. A missing layoutParams becomes a plain LayoutParams with exactly
    // these sizes.
    layoutParams = layoutParams?.apply {
        this.width = width
        this.height = height
    } ?: ViewGroup.LayoutParams(width, height)
}

/**
 * Sets the start margin of the view.
 * @param start The start margin in pixels.
 */
fun View.setStartMargin(start: Int) {
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(
        start,
        (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
        layoutParams?.let {
            if (it is ViewGroup.MarginLayoutParams) {
                MarginLayoutParamsCompat.getMarginEnd(it)
            } else {
                0
            }
        } ?: 0,
        (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
    )
    layoutParams = params
}

/** 逐字打印效果，带一个结束的回调，finish() */

fun TextView.setTextWithWriter(
    lifecycleOwner: LifecycleOwner,
    text: String,
    delayTimePs: Long = 50L,
    finish: () -> Unit) {

    // currentIndex moves in step with the loop. Each pass shows the first currentIndex + 1
    // characters.
    var currentIndex = 0
    var charIndices = 0 until text.length

    // The coroutine pauses while the owner is below STARTED. It is cancelled when the owner is
    // destroyed, and then finish is never called.
    lifecycleOwner.lifecycleScope.launchWhenStarted {
        // For 10 characters at 50 ms each, the full text appears after about 500 ms. Empty text
        // skips the loop and calls finish at once.
        for (index in charIndices) {
            this@setTextWithWriter.text = text.take(currentIndex + 1)
            delay(delayTimePs)
            currentIndex++
        }
        // Runs only after the last character has been shown and its delay has passed.
        finish.invoke()
    }
}

/**
 * 逐字打印效果，超过15个字时每个字间隔25毫秒
 */
fun TextView.setTextWithWriter2(
    lifecycleOwner: LifecycleOwner,
    text: String,
    delayTimePs: Long = 50L
) {
    lifecycleOwner.lifecycleScope.launchWhenStarted {

        val charIndices = 0 until text.length

        // Over 15 characters, the delay is fixed at 25 ms and delayTimePs is ignored. So 20
        // characters take about 500 ms, while 15 characters at 50 ms take about 750 ms.
        val charDelay: Long = if (charIndices.count() > 15) {
            25L
        } else delayTimePs

        // No completion callback. Empty text shows nothing and ends at once.
        for (currentIndex in charIndices) {
            this@setTextWithWriter2.text = text.take(currentIndex + 1)
            delay(charDelay)
        }
    }
}

/**
 * Sets the top margin of the view.
 * @param top The top margin in pixels.
 */
fun View.setTopMargin(top: Int) {
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(
        layoutParams?.let {
            if (it is ViewGroup.MarginLayoutParams)
                MarginLayoutParamsCompat.getMarginStart(it) else 0
        } ?: 0,
        top,
        layoutParams?.let {
            if (it is ViewGroup.MarginLayoutParams) MarginLayoutParamsCompat.getMarginEnd(
                it
            ) else 0
        } ?: 0,
        (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
    )
    layoutParams = params
}

/**
 * Sets the width of the view.
 * @param pixel The width in pixels.
 */
fun View.setWidth(pixel: Int) {
    // Without layoutParams, a plain LayoutParams is created with WRAP_CONTENT height.
    layoutParams = layoutParams?.apply {
        width = pixel
    } ?: ViewGroup.LayoutParams(pixel, ViewGroup.LayoutParams.WRAP_CONTENT)
}
