/*
 * Gives every item the same bottom offset, the last item included, with no check of position. Top,
 * left and right stay as RecyclerView passes them.
 */
package com.solnevik.foundation.view.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 每一项底部的间距
 */
class SpacesItemBottomDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = space
    }
}
