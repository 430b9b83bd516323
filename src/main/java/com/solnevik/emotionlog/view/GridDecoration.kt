/*
 * Splits horizontalSpace between each cell's left and right offsets according to its column, and
 * adds verticalSpace above every cell after the first row. A layout manager that is not a grid
 * counts as one column.
 */
package com.solnevik.emotionlog.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Gaps between the cells of a grid: horizontalSpace between columns, verticalSpace between rows,
 * none on the outer edges.
 */
class GridDecoration(private val horizontalSpace: Int, private val verticalSpace: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        // Each cell gives up the same width in total, so the columns stay equally wide.
        outRect.left = column * horizontalSpace / spanCount
        // With 3 columns and 30 px of space, column 0 gets 0 and 20, column 1 gets 10 and 10, and
        // column 2 gets 20 and 0.
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount
        outRect.top = if (position >= spanCount) verticalSpace else 0
    }
}
