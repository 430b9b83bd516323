package com.solnevik.baselib.pop;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * 附加式弹窗BubbleAttachPopupView基类（弹窗跟随选中View展示）
 */
public abstract class BaseAttachPopup extends BubbleAttachPopupView {
    public BaseAttachPopup(@NonNull Context context) {
        super(context);
    }

    /**
     * 获取布局view
     *
     * @return view
     */
    public abstract View getBindingRoot();//viewBinding获取方法。子类必须实现。

    @Override
    public void addInnerContent() {
        // The binding root becomes the popup content inside bubbleContainer. It must not already have a parent,
        // because addView throws for a child that has one.
        bubbleContainer.addView(getBindingRoot());
    }

    @Override
    public int getMaxWidth() {
        return XPopupUtils.getAppWidth(getContext());
    }
}
