/*
 * Draws a stack of horizontal dashed lines across the full width, centered vertically. The init
 * block reads color, stroke width, dash length and dash gap from XML (defaults black, 1, 5 and 5)
 * into a stroke Paint with a DashPathEffect. onMeasure works out how many lines fit, and onDraw
 * spaces them by stroke width plus dash gap, so the dash gap also sets the vertical spacing.
 */
package com.solnevik.emotionlog.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.solnevik.emotionlog.R

class MultipleDottedLinesView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    val paint = Paint()
    private val lineColor: Int
    private val strokeWidth: Float
    private var lineCount = 1
    private val dashLength :Float
    private val dashGap:Float

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.MultipleDottedLinesView)
        lineColor = array.getColor(R.styleable.MultipleDottedLinesView_lineColor,Color.BLACK)
        strokeWidth =array.getDimension(R.styleable.MultipleDottedLinesView_lineStrokeWidth,1f)
        dashLength =array.getDimension(R.styleable.MultipleDottedLinesView_dashLength,5f)
        dashGap =array.getDimension(R.styleable.MultipleDottedLinesView_dashGap,5f)
        array.recycle()
        paint.color = lineColor
        paint.strokeWidth = strokeWidth
        paint.style = Paint.Style.STROKE
        paint.pathEffect  = DashPathEffect(floatArrayOf(dashLength, dashGap), 0f)
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val height = height.toFloat()
        val width = width.toFloat()
        val middleY: Float = height / 2f // 控件的中线Y座标
        // The stack starts half its height above the middle: height 100, stroke 1, gap 5 and 4
        // lines give 50 - 6 * 2 = 38, with lines at 38, 44, 50 and 56.
        var startY = middleY - (strokeWidth+dashGap)*(lineCount/2f)
        for (i in 0 until lineCount) {
            val path = Path()
            path.moveTo(0f, startY)
            path.lineTo(width,startY)
            canvas.drawPath(path, paint)
            startY += strokeWidth+dashGap
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val paddingVertical = paddingTop + paddingBottom
        // The line count is the padded height divided by that pitch, truncated; 100 px with 10 px
        // of padding and a pitch of 6 gives 15 lines, and before the first measure the count stays
        // at 1.
        val computeCount = ((measuredHeight - paddingVertical) / (strokeWidth+dashGap) )
        lineCount = computeCount.toInt()
    }
}
