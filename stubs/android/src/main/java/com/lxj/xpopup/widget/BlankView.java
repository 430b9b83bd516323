// Stand-in for XPopup's BlankView (XPopup is not served here): the image viewer's placeholder, a
// rounded rectangle of one colour with an optional stroke.
package com.lxj.xpopup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class BlankView extends View {
    public int color = 0xFFF1F1F1;
    public int strokeColor = 0;
    public int radius = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BlankView(Context context) {
        this(context, null);
    }

    public BlankView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, paint);
        if (strokeColor != 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(strokeColor);
            canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, paint);
        }
    }
}
