// Stand-in for XPopup's CenterPopupView (XPopup is not served here): content centred in the window.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class CenterPopupView extends BasePopupView {
    protected FrameLayout centerPopupContainer;

    public CenterPopupView(@NonNull Context context) {
        super(context);
        centerPopupContainer = newContainer();
        addView(centerPopupContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected void initPopupContent() {
        addInnerContent();
    }

    protected void addInnerContent() {
        // No default width limit applies here, since getMaxWidth stays 0. XPopup's
        // CenterPopupView, when no maxWidth is set, caps the content at a share of the screen
        // width.
        inflateImplLayout(centerPopupContainer);
    }
}
