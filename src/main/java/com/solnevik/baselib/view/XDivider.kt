/*
 * Reserves space between RecyclerView items and paints a drawable into it as divider lines.
 * getItemOffsets picks a grid or linear path from the layout manager, and onDraw later paints into
 * the same gaps; both read the orientation and edge flags, so the lines land in the reserved
 * space. The orientation field names the direction of the line: HORIZONTAL puts space and lines
 * below items, VERTICAL to their right. The edge helpers find the first or last row and column
 * from adapter position and span count, and their arithmetic assumes each item fills one span.
 * Setters return the instance for chaining.
 */
package com.solnevik.baselib.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solnevik.baselib.ext.dpToPxFloat
import com.solnevik.baselib.ext.dpToPxInt

class XDivider : RecyclerView.ItemDecoration() {

  /**
   * Thickness in pixels, converted from dp by the setDividerSize overloads; it is both the
   * reserved gap and the line thickness, so 0 leaves no gap and zero-size bounds.
   */
  private var dividerSize = 0
  /**
   * When null, space is still reserved in getItemOffsets but onDraw paints nothing.
   */
  private var divider: Drawable? = null
  /**
   * 0 equals RecyclerView.HORIZONTAL, so by default lines run under each item.
   */
  private var orientation = 0
  /**
   * includeStart adds space and a line before the first row or column; includeEnd keeps the gap
   * after the last one, which otherwise gets none.
   */
  private var includeStart = false
  private var includeEnd = false
  /**
   * Read only by onDraw; the reserved offsets never include margins.
   */
  private var ignoreMargins = false
  /**
   * outerStart affects only HORIZONTAL lines and outerTop only VERTICAL ones, and both act only in
   * onDraw.
   */
  private var outerStart = false
  private var outerTop = false
  /**
   * Pixel insets that shorten the painted line only; they are not converted from dp and do not
   * change the reserved space.
   */
  private var leftOffset = 0
  private var topOffset = 0
  private var rightOffset = 0
  private var bottomOffset = 0


  fun getGridItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State
  ) {
    // Without an adapter or layout manager the base decoration's offsets are used instead.
    if (parent.adapter == null || parent.layoutManager == null) {
      super.getItemOffsets(outRect, view, parent, state)
      return
    }
    val layoutManager = parent.layoutManager as GridLayoutManager
    // Dispatches on the grid's own scroll direction, which is independent of the orientation
    // field.
    if (layoutManager.orientation == GridLayoutManager.VERTICAL) {
      getVerticalGridOffsets(outRect, view, parent, state)
    } else {
      getHorizontalGridOffsets(outRect, view, parent, state)
    }
  }

  fun getHorizontalGridOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State
  ) {
    // Span index comes from the span size lookup by adapter position, whereas the vertical grid
    // path reads it from layout params.
    val position = parent.getChildAdapterPosition(view)
    val mLayoutManager: GridLayoutManager = parent.layoutManager as GridLayoutManager
    val spanCount = mLayoutManager.spanCount
    var left = 0
    var right = 0
    var top = 0
    var bottom = 0
    if (orientation == RecyclerView.HORIZONTAL) {
      val spanIndex =
        mLayoutManager.spanSizeLookup.getSpanIndex(position, spanCount)
      // Spans are stacked vertically here, so the gap is shared out across them: with size 30 and
      // 3 spans, span 0, 1, 2 get top/bottom 30/10, 20/20, 10/30, each inner gap sums to 30 and
      // every item gives up 40.
      if (includeStart && includeEnd) {
        top = dividerSize - spanIndex * dividerSize / spanCount
        bottom = (spanIndex + 1) * dividerSize / spanCount
      } else if (includeStart && !includeEnd) {
        top = dividerSize
      } else if (!includeStart && includeEnd) {
        bottom = dividerSize
      } else {
        // not include start && not include end.
        // usually for supporting grid decoration between items.
        top = spanIndex * dividerSize / spanCount
        // Size 30 and 3 spans give 0/20, 10/10, 20/0: inner gaps still sum to 30, outer edges get
        // nothing, and each item gives up 20.
        bottom = dividerSize - (spanIndex + 1) * dividerSize / spanCount
      }
    } else {
      if (includeStart) {
        if (isStartEdge(view, parent)) left = dividerSize
      }
      if (includeEnd) {
        right = dividerSize
      } else {
        // if not include end, do not draw the end line on the end edge.
        if (!isEndEdge(view, parent)) right = dividerSize
      }
    }
    // Indexed assignment calls Rect.set(left, top, right, bottom).
    outRect[left, top, right] = bottom
  }

  fun getVerticalGridOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State
  ) {
    var left = 0
    var right = 0
    var top = 0
    var bottom = 0
    if (orientation == RecyclerView.HORIZONTAL) {
      if (includeStart) {
        if (isTopEdge(view, parent)) top = dividerSize
      }
      if (includeEnd) {
        bottom = dividerSize
      } else {
        // if not include end, do not draw bottom-line in last line.
        if (!isBottomEdge(view, parent)) bottom = dividerSize
      }
    } else {
      // params.spanIndex is the item's column in this vertical grid.
      val params = view.layoutParams as GridLayoutManager.LayoutParams
      val spanIndex = params.spanIndex
      val mLayoutManager = parent.layoutManager as GridLayoutManager
      val spanCount = mLayoutManager.spanCount
      // Same sharing as the horizontal grid, across columns: size 30 and 3 spans give left/right
      // 30/10, 20/20, 10/30.
      if (includeStart && includeEnd) {
        left = dividerSize - spanIndex * dividerSize / spanCount
        right = (spanIndex + 1) * dividerSize / spanCount
      } else if (includeStart && !includeEnd) {
        left = dividerSize
      } else if (!includeStart && includeEnd) {
        right = dividerSize
      } else {
        left = spanIndex * dividerSize / spanCount
        right = dividerSize - (spanIndex + 1) * dividerSize / spanCount
      }
    }
    outRect[left, top, right] = bottom
  }

  fun getLinearItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State
  ) {
    if (parent.adapter == null || parent.layoutManager == null) {
      super.getItemOffsets(outRect, view, parent, state)
      return
    }
    var left = 0
    var right = 0
    var top = 0
    var bottom = 0
    // In a vertical list every item counts as both start and end edge, so the left gap needs
    // includeStart and the right gap needs includeEnd; in a horizontal list only positions 0 and
    // last are edges.
    if (orientation == RecyclerView.VERTICAL) {
      if (includeStart) {
        if (isStartEdge(view, parent)) left = dividerSize
      }
      if (includeEnd) {
        right = dividerSize
      } else {
        if (!isEndEdge(view, parent)) right = dividerSize
      }
    } else {
      // In a vertical list positions 0 and last are the top and bottom edges; in a horizontal list
      // every item is both.
      if (includeStart) {
        if (isTopEdge(view, parent)) top = dividerSize
      }
      if (includeEnd) {
        bottom = dividerSize
      } else {
        if (!isBottomEdge(view, parent)) bottom = dividerSize
      }
    }
    outRect[left, top, right] = bottom
  }

  /**
   * Setters only assign fields, so changes made after this call do not trigger a relayout by
   * themselves.
   */
  fun attachTo(recyclerView: RecyclerView) {
    recyclerView.addItemDecoration(this)
  }

  fun isStartEdge(child: View, parent: RecyclerView): Boolean {
    val layoutManager = parent.layoutManager
    if (layoutManager is GridLayoutManager) {
      val position = parent.getChildAdapterPosition(child)
      val spanCount = layoutManager.spanCount
      // first column
      return if (layoutManager.orientation == GridLayoutManager.VERTICAL) {
        // With spanCount 3, a vertical grid's first column is positions 0, 3, 6…, and a horizontal
        // grid's is positions 0 to 2.
        position % spanCount == 0
      } else {
        position < spanCount
      }
    } else if (layoutManager is LinearLayoutManager) {
      return if (layoutManager.orientation == LinearLayoutManager.VERTICAL) {
        true
      } else {
        parent.getChildAdapterPosition(child) == 0
      }
    }
    return false
  }

  fun isTopEdge(child: View, parent: RecyclerView): Boolean {
    val layoutManager = parent.layoutManager
    if (layoutManager is GridLayoutManager) {
      val position = parent.getChildAdapterPosition(child)
      val spanCount = layoutManager.spanCount
      // first line
      return if (layoutManager.orientation == GridLayoutManager.VERTICAL) {
        // With spanCount 3, a vertical grid's first row is positions 0 to 2, and a horizontal
        // grid's is positions 0, 3, 6….
        position < spanCount
      } else {
        position % spanCount == 0
      }
    } else if (layoutManager is LinearLayoutManager) {
      return if (layoutManager.orientation == LinearLayoutManager.VERTICAL) {
        parent.getChildAdapterPosition(child) == 0
      } else {
        true
      }
    }
    return false
  }

  fun isEndEdge(
    child: View,
    parent: RecyclerView
  ): Boolean {
    val adapter = parent.adapter
    val layoutManager = parent.layoutManager
    // adapter!! throws when no adapter is set.
    val groupCount = adapter!!.itemCount
    val position = parent.getChildAdapterPosition(child)
    if (layoutManager is GridLayoutManager) {
      val spanCount = layoutManager.spanCount
      // For a horizontal grid with 7 items and 3 spans, 7 % 3 != 0 gives a threshold of 2 * 3 = 6,
      // so only position 6 is in the last column; with 6 items the threshold is 3, so positions 3
      // to 5 are.
      return if (layoutManager.orientation == GridLayoutManager.VERTICAL) {
        (position + 1) % spanCount == 0
      } else {
        // last column
        position >= (if (groupCount % spanCount == 0) groupCount / spanCount - 1 else groupCount / spanCount) * spanCount
      }
    } else if (layoutManager is LinearLayoutManager) {
      return if (layoutManager.orientation == LinearLayoutManager.VERTICAL) {
        true
      } else {
        position == groupCount - 1
      }
    }
    return false
  }


  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State
  ) {
    val manager = parent.layoutManager
    // GridLayoutManager extends LinearLayoutManager, so it must be tested first; for any other
    // manager this method leaves outRect unchanged.
    if (manager is GridLayoutManager) {
      getGridItemOffsets(outRect, view, parent, state)
    } else if (manager is LinearLayoutManager) {
      getLinearItemOffsets(outRect, view, parent, state)
    }
  }

  fun isBottomEdge(child: View, parent: RecyclerView): Boolean {
    val adapter = parent.adapter
    val layoutManager = parent.layoutManager
    val groupCount = adapter!!.itemCount
    val position = parent.getChildAdapterPosition(child)
    if (layoutManager is GridLayoutManager) {
      val spanCount = layoutManager.spanCount
      // last line
      return if (layoutManager.orientation == GridLayoutManager.VERTICAL) {
        // Same last-group threshold as isEndEdge, here counting rows of a vertical grid.
        position >= (if (groupCount % spanCount == 0) groupCount / spanCount - 1 else groupCount / spanCount) * spanCount
      } else {
        (position + 1) % spanCount == 0
      }
    } else if (layoutManager is LinearLayoutManager) {
      return if (layoutManager.orientation == LinearLayoutManager.VERTICAL) {
        position == groupCount - 1
      } else {
        true
      }
    }
    return false
  }

  fun setBottomOffset(bottomOffset: Int): XDivider {
    this.bottomOffset = bottomOffset
    return this
  }

  fun setColor(@ColorInt color: Int): XDivider {
    divider = ColorDrawable(color)
    return this
  }

  fun setColorName(color: String): XDivider {
    // Color.parseColor throws IllegalArgumentException for strings it cannot parse.
    divider = ColorDrawable(Color.parseColor(color))
    return this
  }

  fun setDivider(drawable: Drawable): XDivider {
    divider = drawable
    return this
  }

  fun setOuterStart(outerStart: Boolean): XDivider {
    this.outerStart = outerStart
    return this
  }

  fun setOuterTop(outerTop: Boolean): XDivider {
    this.outerTop = outerTop
    return this
  }

  /**
   * Runs before children are drawn, so lines sit under item views; bounds are rebuilt for each
   * attached child from its current edges and margins.
   */
  override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    val childCount = parent.childCount
    if (childCount <= 0) {
      return
    }
    var startL: Int
    var startT: Int
    var startR: Int
    var startB: Int
    for (n in 0 until childCount) {
      val view = parent.getChildAt(n)
      val lp = view.layoutParams as RecyclerView.LayoutParams
      val marginStart = if (ignoreMargins) 0 else lp.marginStart
      val marginTop = if (ignoreMargins) 0 else lp.topMargin
      val marginEnd = if (ignoreMargins) 0 else lp.marginEnd
      val marginBottom = if (ignoreMargins) 0 else lp.bottomMargin
      if (orientation == RecyclerView.HORIZONTAL) {
        // outerStart extends every line right by dividerSize, and start-edge lines left as well: a
        // view spanning 100..200 with size 10 and no margins or offsets gets 90..210 at the start
        // edge and 100..210 elsewhere.
        var offset = 0
        if (outerStart) {
          offset = dividerSize
        }
        val edgeOffset = if (isStartEdge(view, parent)) offset else 0
        startL = view.left - marginStart + leftOffset - edgeOffset
        startR = view.right + marginEnd - rightOffset + offset
        startT = view.bottom + marginBottom
        // The last row without includeEnd gets zero-height bounds, matching its missing bottom
        // gap.
        startB = if (!includeEnd && isBottomEdge(view, parent)) startT else startT + dividerSize
        // extra divider above the items of the first line
        if (includeStart && isTopEdge(view, parent)) {
          val edgeBottom = view.top - marginTop
          val edgeTop = edgeBottom - dividerSize
          divider?.setBounds(startL, edgeTop, startR, edgeBottom)
          divider?.draw(c)
        }
      } else {
        var offset = 0
        if (outerTop) {
          offset = dividerSize
        }
        val edgeOffset = if (isTopEdge(view, parent)) offset else 0
        startT = view.top - marginTop + topOffset - edgeOffset
        startB = view.bottom + marginBottom - bottomOffset + offset
        startL = view.right + marginEnd
        // The last column without includeEnd gets zero width, matching its missing right gap.
        startR = if (!includeEnd && isEndEdge(view, parent)) startL else startL + dividerSize
        // extra divider left of the items of the first column
        if (isStartEdge(view, parent)) {
          if (includeStart) {
            val edgeRight = view.left - marginStart
            val edgeLeft = edgeRight - dividerSize
            divider?.setBounds(edgeLeft, startT, edgeRight, startB)
            divider?.draw(c)
          }
        }
      }
      // The main line for this child, drawn after any edge line; the single drawable is given new
      // bounds before each draw.
      divider?.setBounds(startL, startT, startR, startB)
      divider?.draw(c)
    }
  }

  /**
   * Sets includeStart and includeEnd together.
   */
  fun setEdges(edges: Boolean): XDivider {
    includeStart = edges
    includeEnd = edges
    return this
  }

  fun setIncludeStart(includeStart: Boolean): XDivider {
    this.includeStart = includeStart
    return this
  }

  fun setIncludeEnd(includeEnd: Boolean): XDivider {
    this.includeEnd = includeEnd
    return this
  }

  fun setRightOffset(rightOffset: Int): XDivider {
    this.rightOffset = rightOffset
    return this
  }

  fun setIgnoreMargins(ignoreMargins: Boolean): XDivider {
    this.ignoreMargins = ignoreMargins
    return this
  }

  /**
   * Expects RecyclerView.HORIZONTAL or RecyclerView.VERTICAL.
   */
  fun setOrientation(orientation: Int): XDivider {
    this.orientation = orientation
    return this
  }

  fun setDividerSize(size: Float): XDivider {
    // Converted first, then truncated to whole pixels: 0.5 dp at density 3 gives 1 px.
    dividerSize = size.dpToPxFloat().toInt()
    return this
  }

  /**
   * Integer dp converted through dpToPxInt; the Float overload also accepts fractional dp.
   */
  fun setDividerSize(size: Int): XDivider {
    dividerSize = dpToPxInt(size)
    return this
  }

  /**
   * Pixel value, stored without conversion.
   */
  fun setLeftOffset(leftOffset: Int): XDivider {
    this.leftOffset = leftOffset
    return this
  }

  fun setTopOffset(topOffset: Int): XDivider {
    this.topOffset = topOffset
    return this
  }
}
