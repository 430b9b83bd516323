/*
 * Computes each cell's offsets from its adapter position alone, taking position % spanCount as its
 * column. Every item therefore counts as one span wide.
 */
package com.solnevik.foundation.view.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 网格等间距：列与列、行与行之间都是 spacing；includeEdge 时四周也留 spacing
 */
class GridSpaceItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view with NO_POSITION (-1), such as one being removed, is left with the rect as
        // RecyclerView passed it.
        if (position < 0) return
        val column = position % spanCount
        // Each column's left and right shares add up to the same width, so every cell keeps the
        // same size.
        if (includeEdge) {
            // Example with spanCount 3 and spacing 30: left is 30, 20, 10 and right is 10, 20, 30
            // across columns 0 to 2. Each cell gives up 40, and the outer edges keep a full 30.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) outRect.top = spacing
            outRect.bottom = spacing
        } else {
            // The same 3 columns and spacing 30 without edges: left is 0, 10, 20 and right is 20,
            // 10, 0. Each cell gives up 20, and the outer edges get nothing.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) outRect.top = spacing
        }
    }
}
