// Stand-in for XPopup's PartShadowPopupView (XPopup is not served here): content across the
// window's width right below PopupInfo.atView (moved by offsetY), with the shadow only below the
// anchor.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {
    protected FrameLayout attachPopupContainer;
    private final View shadow;

    public PartShadowPopupView(@NonNull Context context) {
        super(context);
        shadow = new View(context);
        addView(shadow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        attachPopupContainer = newContainer();
        addView(attachPopupContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getPopupContentView() {
        return attachPopupContainer;
    }

    @Override
    protected void initPopupContent() {
        addInnerContent();
    }

    protected void addInnerContent() {
        inflateImplLayout(attachPopupContainer);
    }

    @Override
    protected void applyShadowBg(int color) {
        shadow.setBackgroundColor(color);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int y = 0;
        View anchor = popupInfo == null ? null : popupInfo.atView;
        if (anchor != null) {
            int[] at = new int[2];
            int[] me = new int[2];
            anchor.getLocationInWindow(at);
            getLocationInWindow(me);
            y = Math.max(0, Math.min(at[1] - me[1] + anchor.getHeight() + popupInfo.offsetY, getHeight()));
        }
        shadow.layout(0, y, getWidth(), getHeight());
        attachPopupContainer.layout(0, y, getWidth(), Math.min(getHeight(), y + attachPopupContainer.getMeasuredHeight()));
    }
}
