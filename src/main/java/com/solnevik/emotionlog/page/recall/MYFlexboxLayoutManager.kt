/*
 * A FlexboxLayoutManager laid out in wrapping rows. It turns whatever layout params it is handed
 * into its own flexbox LayoutParams type.
 */
package com.solnevik.emotionlog.page.recall

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager

/**
 * Tags in rows that wrap. Item views whose layout params are not flexbox ones (RecyclerView's own)
 * get flexbox params instead, which FlexboxLayoutManager itself would fail to cast.
 */
class MYFlexboxLayoutManager(context: Context) : FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP) {
    /**
     * Every branch passes the incoming params to a LayoutParams constructor, so each child ends up
     * with flexbox params.
     */
    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): RecyclerView.LayoutParams = when (lp) {
        is RecyclerView.LayoutParams -> LayoutParams(lp)
        is ViewGroup.MarginLayoutParams -> LayoutParams(lp)
        else -> LayoutParams(lp)
    }
}
