/*
 * Holds max and progress, clamps both in their setters, and invalidates after each change. onDraw
 * lays out a reached line, the percentage text and an unreached line from left to right, so the
 * text slides along with the progress. Height comes from the text size and vertical padding, and
 * width comes from the parent's measure spec.
 */
package com.solnevik.updater.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带百分比数字的横向进度条，最大值和进度都是 long（字节数）
 */
public class NumberProgressBar extends View {

    private long max = 100;
    private long progress = 0;

    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke widths and text size are given in dp and multiplied by the screen density to get
        // pixels.
        float density = getResources().getDisplayMetrics().density;
        reachedPaint.setColor(Color.parseColor("#3498DB"));
        reachedPaint.setStrokeWidth(3 * density);
        unreachedPaint.setColor(Color.parseColor("#CCCCCC"));
        unreachedPaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.parseColor("#3498DB"));
        textPaint.setTextSize(12 * density);
    }

    public long getMax() {
        return max;
    }

    public void setMax(long max) {
        // A zero or negative max is ignored and the old one is kept, so max stays above zero for
        // the divisions in onDraw.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        // Clamped to 0..max. For example, with max 100, setProgress(150) stores 100 and
        // setProgress(-5) stores 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is 1.5 times the text size plus vertical padding. For example, 12dp text at
        // density 2 is 24px, giving 36px plus padding. resolveSize lets an exact or at-most spec
        // override it.
        int height = (int) (textPaint.getTextSize() * 1.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer percentage computed in long and truncated: a progress of 333 with a max of 1000
        // shows 33%.
        String text = (progress * 100 / max) + "%";
        float textWidth = textPaint.measureText(text);
        float gap = textPaint.getTextSize() / 3;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // The reached line scales only the width left after the text and its two gaps. With width
        // 300, no padding, text width 30 and gap 8, half progress ends the line at (300-30-16)*0.5
        // = 127. At full progress the text ends exactly one gap before the right edge.
        float reachedEnd = left + (right - left - textWidth - 2 * gap) * progress / max;
        // At zero progress the reached line has no length and is skipped.
        if (reachedEnd > left) {
            canvas.drawLine(left, centerY, reachedEnd, centerY, reachedPaint);
        }
        float textStart = reachedEnd + gap;
        // ascent is negative, so subtracting half of descent + ascent moves the baseline down
        // until the glyphs sit centred on centerY.
        canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = textStart + textWidth + gap;
        // At full progress unreachedStart equals right, so no unreached line is drawn.
        if (unreachedStart < right) {
            canvas.drawLine(unreachedStart, centerY, right, centerY, unreachedPaint);
        }
    }
}
