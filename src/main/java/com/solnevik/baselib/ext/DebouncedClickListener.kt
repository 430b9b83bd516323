/*
 * Runs the click block only when more than intervalMillis have passed since that view's last
 * accepted click; the time is kept in the view's own tag, so one listener debounces each view
 * separately.
 */
package com.solnevik.baselib.ext

import android.view.View

class DebouncedClickListener(
    private var intervalMillis: Int,
    private var clickBlock: View.() -> Unit,
) : View.OnClickListener {

    private var tagKey: Int = -11
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = v.getTag(tagKey)

        if (lastClickTime == null) {
            v.setTag(tagKey, currentTime)
            v.clickBlock()
            return
        }

        // A click exactly intervalMillis after the last accepted one is still ignored.
        if (currentTime - (lastClickTime as Long) > intervalMillis) {
            v.clickBlock()
            v.setTag(tagKey, currentTime)
        }
    }
}
