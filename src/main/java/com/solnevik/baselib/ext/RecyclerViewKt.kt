/*
 * Turns a single tap on the RecyclerView into a callback by passing its touch events through a
 * GestureDetector whose only active callback is onSingleTapUp.
 */
package com.solnevik.baselib.ext

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 监听点击RecyclerView空白区域事件
 */
fun RecyclerView.setOnBlankClickListener(clickBlank: () -> Unit) {
    val gestureDetector = GestureDetector(context, object : GestureDetector.OnGestureListener {
        override fun onDown(e: MotionEvent): Boolean = false

        override fun onShowPress(e: MotionEvent) {}

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            clickBlank()
            return false
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean = false

        override fun onLongPress(e: MotionEvent) {

        }

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean = false

    })

    // The touch listener on the RecyclerView sees only events the RecyclerView handles itself,
    // after its children could consume them. Every detector callback returns false, so the event
    // is never reported as handled and normal scrolling still runs.
    setOnTouchListener { view, motionEvent ->
        if (view is RecyclerView) {
            gestureDetector.onTouchEvent(motionEvent)
        } else {
            false
        }
    }
}
