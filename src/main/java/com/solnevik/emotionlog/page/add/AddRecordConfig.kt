/*
 * Holds process-wide settings and mutable state for the add-record pages: animation durations,
 * scale factors, a vertical offset, asset lists and a selection.
 */
package com.solnevik.emotionlog.page.add

import com.solnevik.emotionlog.R

object AddRecordConfig {
    // 动画时间
    val animDurationLong = 700L
    val animDurationMid = 500L
    val animDurationShort = 100L

    // 放大倍数
    val scaleMax = 1.37F
    val scaleMid = 1.3F
    val scaleMin = 1F

    /**
     * This is mutable global state, and both adjustedOffset and baseOffset read it on every
     * access.
     */
    var offset = 0f
    val defaultSize: Float get() = 50f

    /**
     * For example, offset 1 at earthHeight 2 gives 1 − 0.37 = 0.63.
     */
    val adjustedOffset: Float get() {
        // 返回 offset - 0.185 倍 earthHeight
        return offset - (earthHeight * 0.185f)
    }

    val baseOffset: Float get() {
        return offset
    }

    var flowerIndex = 0
    var earthHeight = 0
    var hedgehogPagPath = ""

    // Pag动画文件列表
    val pagPaths = arrayListOf(
        "pag/zw_1_bmp.pag",
        "pag/zw_2_bmp.pag",
        "pag/zw_3_bmp.pag",
        "pag/zw_4_bmp.pag",
    )

    // 图片列表
    val drawableIds = arrayListOf(
        R.drawable.zw4,
        R.drawable.zw3,
        R.drawable.zw2,
        R.drawable.zw1,
    )

    /**
     * Nullable, and it stays null until some caller assigns it.
     */
    var selectedIndex : Int? = null
}
