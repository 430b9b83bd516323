// Stand-in for XPopup's BubbleAttachPopupView (XPopup is not served here): content in a bubble
// next to PopupInfo.atView, below it when there is room (above when isShowUp, PopupPosition.Top or
// no room below), moved by offsetX/offsetY, centred on the anchor when isCenterHorizontal, with an
// arrow pointing at the anchor's centre (moved by the arrow offset).
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupPosition;

public class BubbleAttachPopupView extends BasePopupView {
    protected FrameLayout bubbleContainer;
    public boolean isShowUp;
    private int bubbleBgColor = Color.WHITE;
    private int bubbleRadius;
    private int bubbleShadowColor = Color.TRANSPARENT;
    private int bubbleShadowSize;
    private int arrowHeight;
    private int arrowOffset;
    private int arrowRadius;
    private boolean arrowUp = true;
    private int arrowX = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleAttachPopupView(@NonNull Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        bubbleRadius = (int) (6 * density);
        arrowHeight = (int) (6 * density);
        bubbleContainer = new FrameLayout(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawBubble(canvas, getWidth(), getHeight());
            }
        };
        bubbleContainer.setWillNotDraw(false);
        bubbleContainer.setPadding(0, arrowHeight, 0, arrowHeight);
        addView(bubbleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void initPopupContent() {
        addInnerContent();
    }

    protected void addInnerContent() {
        inflateImplLayout(bubbleContainer);
    }

    public BubbleAttachPopupView setArrowHeight(int height) {
        arrowHeight = height;
        bubbleContainer.setPadding(0, height, 0, height);
        return this;
    }

    public BubbleAttachPopupView setArrowOffset(int offset) {
        arrowOffset = offset;
        bubbleContainer.invalidate();
        return this;
    }

    public BubbleAttachPopupView setArrowRadius(int radius) {
        arrowRadius = radius;
        bubbleContainer.invalidate();
        return this;
    }

    public BubbleAttachPopupView setBubbleBgColor(int color) {
        bubbleBgColor = color;
        bubbleContainer.invalidate();
        return this;
    }

    public BubbleAttachPopupView setBubbleRadius(int radius) {
        bubbleRadius = radius;
        bubbleContainer.invalidate();
        return this;
    }

    public BubbleAttachPopupView setBubbleShadowColor(int color) {
        bubbleShadowColor = color;
        bubbleContainer.invalidate();
        return this;
    }

    public BubbleAttachPopupView setBubbleShadowSize(int size) {
        bubbleShadowSize = size;
        bubbleContainer.invalidate();
        return this;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = bubbleContainer.getMeasuredWidth();
        int h = bubbleContainer.getMeasuredHeight();
        int x = (getWidth() - w) / 2;
        int y = (getHeight() - h) / 2;
        android.view.View anchor = popupInfo == null ? null : popupInfo.atView;
        if (anchor != null) {
            int[] at = new int[2];
            int[] me = new int[2];
            anchor.getLocationInWindow(at);
            getLocationInWindow(me);
            int ax = at[0] - me[0];
            int ay = at[1] - me[1];
            x = popupInfo.isCenterHorizontal ? ax + (anchor.getWidth() - w) / 2 : ax;
            x = Math.max(0, Math.min(x + popupInfo.offsetX, getWidth() - w));
            int below = getHeight() - ay - anchor.getHeight();
            arrowUp = !(isShowUp || popupInfo.popupPosition == PopupPosition.Top
                    || (popupInfo.popupPosition != PopupPosition.Bottom && below < h + popupInfo.offsetY && ay > below));
            y = arrowUp ? ay + anchor.getHeight() + popupInfo.offsetY : ay - h - popupInfo.offsetY;
            arrowX = ax + anchor.getWidth() / 2 - x + arrowOffset;
        }
        bubbleContainer.layout(x, y, x + w, y + h);
    }

    private void drawBubble(Canvas canvas, int w, int h) {
        paint.setColor(bubbleBgColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setShadowLayer(bubbleShadowSize, 0, 0, bubbleShadowColor);
        paint.setPathEffect(null);
        canvas.drawRoundRect(0, arrowHeight, w, h - arrowHeight, bubbleRadius, bubbleRadius, paint);
        if (arrowX < 0 || arrowHeight <= 0) {
            return;
        }
        // The arrow's base is always twice arrowHeight wide in this stub, as it keeps no separate
        // arrow width, while XPopup's BubbleAttachPopupView sets that width on its own through
        // setArrowWidth.
        int half = arrowHeight;
        int tip = Math.max(bubbleRadius + half, Math.min(arrowX, w - bubbleRadius - half));
        Path arrow = new Path();
        int base = arrowUp ? arrowHeight : h - arrowHeight;
        arrow.moveTo(tip - half, base);
        arrow.lineTo(tip, arrowUp ? 0 : h);
        arrow.lineTo(tip + half, base);
        arrow.close();
        paint.setShadowLayer(0, 0, 0, 0);
        paint.setPathEffect(arrowRadius > 0 ? new CornerPathEffect(arrowRadius) : null);
        canvas.drawPath(arrow, paint);
    }
}
