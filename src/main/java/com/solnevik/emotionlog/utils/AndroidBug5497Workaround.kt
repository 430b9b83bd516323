/*
 * Created through assistActivity, it takes the first child of the content frame and listens to
 * every global layout pass. On each pass it compares the bottom of the visible frame with the last
 * value seen and, when it changed, sets the child's height.
 */
package com.solnevik.emotionlog.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlin.math.min

/**
 * A full-screen window ignores adjustResize: while the soft keyboard shows, this sizes the page's
 * content view to the area above the keyboard plus extraHeight (the part of the page allowed to
 * stay behind it), and gives it back its full height when the keyboard hides.
 */
class AndroidBug5497Workaround private constructor(activity: Activity, private val extraHeight: Int) {
    private val child: View = (activity.findViewById<View>(android.R.id.content) as FrameLayout).getChildAt(0)
    private var usableHeightPrevious = 0

    init {
        child.viewTreeObserver.addOnGlobalLayoutListener { resizeChildOfContent() }
    }

    private fun resizeChildOfContent() {
        val frame = Rect()
        child.getWindowVisibleDisplayFrame(frame)
        val usableHeight = frame.bottom
        // This check also stops a loop, since requestLayout below leads to another layout pass.
        if (usableHeight == usableHeightPrevious) return
        usableHeightPrevious = usableHeight
        val fullHeight = child.rootView.height
        // More than a quarter of the window hidden means the keyboard is up.
        child.layoutParams.height = if (fullHeight - usableHeight > fullHeight / 4) {
            // Example: a 2000 px window with 1200 px visible has 800 px hidden, which is more than
            // 500, so the child becomes min(2000, 1200 + extraHeight).
            min(fullHeight, usableHeight + extraHeight)
        } else {
            ViewGroup.LayoutParams.MATCH_PARENT
        }
        child.requestLayout()
    }

    companion object {
        fun assistActivity(activity: Activity, extraHeight: Int = 0) {
            AndroidBug5497Workaround(activity, extraHeight)
        }
    }
}
