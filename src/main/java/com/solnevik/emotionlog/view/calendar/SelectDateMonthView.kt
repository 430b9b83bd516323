/*
 * Draws each day cell of a month grid for the haibin CalendarView library: the day number centred
 * on the cell's text baseline, an icon around today's date, and a selector icon behind the
 * selected day. onPreviewHook decodes both icons and their full-size source rects. The draw
 * methods reuse those and skip an icon whose bitmap is null. Text colour depends on whether the
 * day is selected, then on whether it is in the shown month.
 */
package com.solnevik.emotionlog.view.calendar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView
import com.solnevik.baselib.ext.dpToPxFloat
import com.solnevik.baselib.ext.dpToPxInt
import com.solnevik.emotionlog.App
import com.solnevik.emotionlog.R
import kotlin.math.min

/**
 * 月视图
 */
class SelectDateMonthView(context: Context) : MonthView(context) {
    private var selectorRadius = 0f
    private var todayBitmap: Bitmap? = null
    private var selectorBitmap: Bitmap? = null
    private var todayRect: Rect? = null
    private var selectorRect: Rect? = null
    private val defaultPaint = Paint()
    /**
     * Shared by all three text paints: 14dp converted to pixels.
     */
    private val textSize = 14f.dpToPxFloat()
    /**
     * Centre alignment means drawText's x is the middle of the cell.
     */
    private val currentMonthPaint = Paint().apply {
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
        color = Color.parseColor("#02040D")
        isFakeBoldText = false
        textSize = this@SelectDateMonthView.textSize
    }
    private val otherMonthPaint = Paint().apply {
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
        color = Color.parseColor("#939397")
        isFakeBoldText = false
        textSize = this@SelectDateMonthView.textSize
    }
    /**
     * Bold and light so the number shows over the selector icon.
     */
    private val selectedTextPaint = Paint().apply {
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
        color = Color.parseColor("#F3F3F3")
        isFakeBoldText = true
        textSize = this@SelectDateMonthView.textSize
    }
    private val bitmapPaint = Paint()
    /**
     * Half the side of each icon's square, so icons fill a 34dp square centred in the cell.
     */
    private val iconSize = 17.dpToPxInt()

    override fun onPreviewHook() {
        // mItemWidth and mItemHeight are Ints, so /5 truncates. For example, min 103 gives 20,
        // then 40f.
        selectorRadius = min(mItemWidth, mItemHeight) / 5 * 2f
        todayBitmap = BitmapFactory.decodeResource(
            App.instance.resources,
            R.drawable.ic_calendar_current
        )
        // A source rect covering the whole bitmap makes drawBitmap scale the entire image into the
        // destination square.
        todayBitmap?.apply {
            todayRect = Rect(0, 0, this.width, this.height)
        }
        selectorBitmap = BitmapFactory.decodeResource(
            App.instance.resources,
            R.drawable.ic_calendar_selector
        )
        selectorBitmap?.apply {
            selectorRect = Rect(0, 0, this.width, this.height)
        }
    }

    /**
     * 开始绘制日期
     */
    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean) {
        // mTextBaseLine is an offset within the cell, so adding the cell's y gives the canvas
        // baseline.
        val baseLine = y + mTextBaseLine
        val cx = x + mItemWidth / 2f
        val cy = y + mItemHeight / 2f
        if (isSelected) { // 选中
            canvas.drawText(calendar.day.toString(), cx, baseLine, selectedTextPaint)
        } else { // 非选中
            canvas.drawText(
                calendar.day.toString(),
                cx,
                baseLine,
                if (calendar.isCurrentMonth) currentMonthPaint else otherMonthPaint
            )
        }
        // The today icon is drawn after the number, so it lies above it on the canvas.
        if (calendar.isCurrentDay) {
            // 今日背景
            todayBitmap?.let {
                // The centre is truncated to Int. For example, cx 50.7 with iconSize 34 gives left
                // 16 and right 84.
                canvas.drawBitmap(
                    it,
                    todayRect,
                    Rect(
                        cx.toInt() - iconSize, cy.toInt() - iconSize, cx.toInt() + iconSize,
                        cy.toInt() + iconSize
                    ),
                    bitmapPaint
                )
            }
        }
    }

    /**
     * Scheme marks are not drawn for any day.
     */
    override fun onDrawScheme(canvas: Canvas?, calendar: Calendar?, x: Int, y: Int) {
    }

    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, y: Int, isSelected: Boolean): Boolean {
        val cx = x + mItemWidth / 2
        // Integer division, so for x 0 and width 101, cx is 50.
        val cy = y + mItemHeight / 2        // 选中背景
        selectorBitmap?.let {
            canvas.drawBitmap(
                it,
                selectorRect,
                Rect(
                    cx - iconSize,
                    cy - iconSize,
                    cx + iconSize,
                    cy + iconSize
                ),
                bitmapPaint
            )
        }
        // Returns true even when no selector bitmap was decoded.
        return true
    }
}
