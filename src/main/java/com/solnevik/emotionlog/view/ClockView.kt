/*
 * Draws clock hands for the current time and keeps redrawing itself. onMeasure fixes the center at
 * the middle of the spec size and the radius at half the shorter side. Each onDraw takes a fresh
 * Calendar and paints the hour, minute and second hands as four-corner paths. The two-ring center
 * dot is painted last, so it covers the inner ends of the hands. Every draw posts another
 * invalidate 300 ms later, so the view keeps repainting as long as it is drawn.
 */
package com.solnevik.emotionlog.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import java.util.Calendar

class ClockView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * This is half the shorter side; every hand length and the dot size are fractions of it.
     */
    private var radius = 0
    /**
     * It is replaced at the start of each draw, so all hands in one frame read the same instant.
     */
    private var calendar = Calendar.getInstance()
    private val center = Point()

    private val hourPaint = Paint().apply {
        color = Color.WHITE
        flags = Paint.ANTI_ALIAS_FLAG
        strokeCap = Paint.Cap.ROUND
    }
    private val minutePaint = Paint().apply {
        color = Color.WHITE
        flags = Paint.ANTI_ALIAS_FLAG
        strokeWidth = 2f
        strokeCap = Paint.Cap.ROUND
    }
    private val secondPaint = Paint().apply {
        flags = Paint.ANTI_ALIAS_FLAG
        strokeCap = Paint.Cap.ROUND
    }
    private val capPaint = Paint().apply {
        color = Color.WHITE
        flags = Paint.ANTI_ALIAS_FLAG
        strokeWidth = 8f
        strokeCap = Paint.Cap.ROUND
    }
    private val centerDotPaint = Paint().apply {
        color = Color.WHITE
        flags = Paint.ANTI_ALIAS_FLAG
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        calendar = Calendar.getInstance()
        drawHourHand(canvas)
        drawMinuteHand(canvas)
        drawSecondHand(canvas)
        // The dot is drawn last so it sits over the hands' inner corners, which lie at 0.1 of the
        // radius, the same as the outer dot's size.
        drawCenterDot(canvas)
        // Each draw schedules the next one about 300 ms out, so the second hand catches up to
        // within that time of each tick.
        postInvalidateDelayed(300)
    }

    private fun drawHourHand(canvas: Canvas) {
        // HOUR_OF_DAY runs from 0 to 23 at 15 degrees each, so this hand turns once per day; hour
        // 0 gives 90 degrees, pointing straight up.
        val hour = calendar[Calendar.HOUR_OF_DAY]
        // Angles are in the math frame, with 0 pointing right and counterclockwise positive;
        // subtracting from 90 makes time run clockwise, e.g. hour 6 gives 0, pointing right.
        val degrees = -(hour * 15 - 90)
        // 左下角所在的点（参数单位为弧度，为了方便计算所以加了PI/2后面也是）
        val angle = (degrees + 31) * Math.PI / 180
        // y subtracts the sine because screen y grows downward.
        val leftBottomX = center.x + radius * 0.1 * Math.cos(angle)
        val leftBottomY = center.y - radius * 0.1 * Math.sin(angle)
        // 右下角所在的点
        val angle2 = (degrees - 31) * Math.PI / 180
        val rightBottomX = center.x + radius * 0.1 * Math.cos(angle2)
        val rightBottomY = center.y - radius * 0.1 * Math.sin(angle2)
        // 左上角所在的点
        val angle3 = (degrees - 0.6) * Math.PI / 180
        val leftTopX = center.x + radius * 0.25 * Math.cos(angle3)
        val leftTopY = center.y - radius * 0.25 * Math.sin(angle3)
        // 右上角所在的点
        val angle4 = (degrees + 0.6) * Math.PI / 180
        val rightTopX = center.x + radius * 0.25 * Math.cos(angle4)
        val rightTopY = center.y - radius * 0.25 * Math.sin(angle4)
        // 画表的时候需要的类是 Path
        val hourPath = Path()
        // The corners are joined base, base, tip, tip into one quadrilateral: a base 31 degrees
        // either side at 0.1 radius, narrowing to a tip 0.6 degrees either side at 0.25 radius.
        hourPath.moveTo(leftBottomX.toFloat(), leftBottomY.toFloat())
        hourPath.lineTo(rightBottomX.toFloat(), rightBottomY.toFloat())
        hourPath.lineTo(leftTopX.toFloat(), leftTopY.toFloat())
        hourPath.lineTo(rightTopX.toFloat(), rightTopY.toFloat())
        hourPath.close()
        hourPaint.color = Color.parseColor("#54402F")
        canvas.drawPath(hourPath, hourPaint)
    }

    private fun drawMinuteHand(canvas: Canvas) {
        val minute = calendar[Calendar.MINUTE]
        // At six degrees per minute, minute 15 gives 90 - 90 = 0, pointing right, and minute 30
        // gives -90, pointing down.
        val degrees = -(minute * 6 - 90)
        // 左下角所在的点
        val angle = (degrees + 20) * Math.PI / 180
        val leftBottomX = center.x + radius * 0.1 * Math.cos(angle)
        val leftBottomY = center.y - radius * 0.1 * Math.sin(angle)
        // 右下角所在的点
        val angle2 = (degrees - 20) * Math.PI / 180
        val rightBottomX = center.x + radius * 0.1 * Math.cos(angle2)
        val rightBottomY = center.y - radius * 0.1 * Math.sin(angle2)
        // 左上角所在的点
        val angle3 = (degrees - 0.4) * Math.PI / 180
        val leftTopX = center.x + radius * 0.5 * Math.cos(angle3)
        val leftTopY = center.y - radius * 0.5 * Math.sin(angle3)
        // 右上角所在的点
        val angle4 = (degrees + 0.4) * Math.PI / 180
        val rightTopX = center.x + radius * 0.5 * Math.cos(angle4)
        val rightTopY = center.y - radius * 0.5 * Math.sin(angle4)
        // 画表的时候需要的类是 Path
        val minutePath = Path()
        // The shape follows the hour hand's scheme but is longer and slimmer: base ±20 degrees at
        // 0.1 radius, tip ±0.4 degrees at 0.5 radius.
        minutePath.moveTo(leftBottomX.toFloat(), leftBottomY.toFloat())
        minutePath.lineTo(rightBottomX.toFloat(), rightBottomY.toFloat())
        minutePath.lineTo(leftTopX.toFloat(), leftTopY.toFloat())
        minutePath.lineTo(rightTopX.toFloat(), rightTopY.toFloat())
        minutePath.close()
        minutePaint.color = Color.parseColor("#54402F")
        canvas.drawPath(minutePath, minutePaint)
    }

    private fun drawSecondHand(canvas: Canvas) {
        secondPaint.color = Color.parseColor("#F77754")
        val second = calendar[Calendar.SECOND]
        // Thirty seconds on is the opposite direction, so the base corners form a short tail
        // behind the center, e.g. second 0 puts the tip up and the tail down.
        val secondNext = second + 30
        val degrees = -(second * 6 - 90)
        val degreesNext = -(secondNext * 6 - 90)
        // 左下角所在的点
        val angle = (degreesNext + 15) * Math.PI / 180
        val leftBottomX = center.x + radius * 0.1 * Math.cos(angle)
        val leftBottomY = center.y - radius * 0.1 * Math.sin(angle)
        // 右下角所在的点
        val angle2 = (degreesNext - 15) * Math.PI / 180
        val rightBottomX = center.x + radius * 0.1 * Math.cos(angle2)
        val rightBottomY = center.y - radius * 0.1 * Math.sin(angle2)
        // 左上角所在的点
        val angle3 = (degrees + 0.3) * Math.PI / 180
        val leftTopX = center.x + radius * 0.6 * Math.cos(angle3)
        val leftTopY = center.y - radius * 0.6 * Math.sin(angle3)
        // 右上角所在的点
        val angle4 = (degrees - 0.3) * Math.PI / 180
        val rightTopX = center.x + radius * 0.6 * Math.cos(angle4)
        val rightTopY = center.y - radius * 0.6 * Math.sin(angle4)
        // 画表的时候需要的类是 Path
        val secondPath = Path()
        secondPath.moveTo(leftBottomX.toFloat(), leftBottomY.toFloat())
        secondPath.lineTo(rightBottomX.toFloat(), rightBottomY.toFloat())
        secondPath.lineTo(leftTopX.toFloat(), leftTopY.toFloat())
        secondPath.lineTo(rightTopX.toFloat(), rightTopY.toFloat())
        secondPath.close()
        canvas.drawPath(secondPath, secondPaint)
    }

    private fun drawCenterDot(canvas: Canvas) {
        centerDotPaint.color = Color.parseColor("#54402F")
        // The outer disc's radius equals the 0.1 radius of the hand bases; a radius of 150 gives
        // 15 px here and 6 px for the inner disc.
        val cornerRadius = (radius * 0.1).toFloat()
        canvas.drawOval(
            (center.x - cornerRadius),
            (center.y - cornerRadius),
            (center.x + cornerRadius),
            (center.y + cornerRadius),
            centerDotPaint
        )

        // The smaller disc is drawn second so it shows on top of the larger one.
        centerDotPaint.color = Color.parseColor("#F1DDC0")
        val cornerRadius2 = cornerRadius * 0.4f
        canvas.drawOval(
            (center.x - cornerRadius2),
            (center.y - cornerRadius2),
            (center.x + cornerRadius2),
            (center.y + cornerRadius2),
            centerDotPaint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The spec sizes are used whatever the measure mode, and padding is not subtracted.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        viewHeight = MeasureSpec.getSize(heightMeasureSpec)
        center.x = viewWidth / 2
        center.y = viewHeight / 2
        // Example: 400 x 300 gives center (200, 150) and radius 150.
        radius = if (viewWidth > viewHeight) viewHeight / 2 else viewWidth / 2
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
