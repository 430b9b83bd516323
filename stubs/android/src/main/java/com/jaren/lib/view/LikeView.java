// Stand-in for jaren's LikeView (com.jaren.lib.view), which no registry here serves: a checkable
// heart, filled red when checked and outlined grey when not; setChecked gives a short pulse,
// setCheckedWithoutAnimator none. It does not toggle itself on click: its callers do.
package com.jaren.lib.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

public class LikeView extends View implements Checkable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heart = new Path();
    private boolean checked;
    private float scale = 1f;

    public LikeView(Context context) {
        this(context, null);
    }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attrs reach only View here, so any colours, sizes or other settings written on this view
        // in layout XML are never read, unlike the library's LikeView, which takes its look from
        // such attributes.
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        setCheckedWithoutAnimator(checked);
        ValueAnimator pulse = ValueAnimator.ofFloat(0.8f, 1.2f, 1f).setDuration(300);
        pulse.addUpdateListener(a -> {
            scale = (float) a.getAnimatedValue();
            invalidate();
        });
        pulse.start();
    }

    public void setCheckedWithoutAnimator(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h) * 0.8f * scale;
        float cx = getPaddingLeft() + w / 2;
        float top = getPaddingTop() + (h - size) / 2;
        heart.reset();
        heart.moveTo(cx, top + size);
        heart.cubicTo(cx - size, top + size * 0.45f, cx - size * 0.5f, top - size * 0.2f, cx, top + size * 0.25f);
        heart.cubicTo(cx + size * 0.5f, top - size * 0.2f, cx + size, top + size * 0.45f, cx, top + size);
        heart.close();
        paint.setColor(checked ? Color.parseColor("#FF4D5B") : Color.GRAY);
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawPath(heart, paint);
    }
}
