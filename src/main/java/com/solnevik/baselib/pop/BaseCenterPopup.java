package com.solnevik.baselib.pop;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * 居中弹窗CenterPopupView基类
 */
public abstract class BaseCenterPopup extends CenterPopupView {
    public BaseCenterPopup(@NonNull Context context) {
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
        // The binding root becomes the popup content inside centerPopupContainer. It must not already have a parent,
        // because addView throws for a child that has one.
        centerPopupContainer.addView(getBindingRoot());
    }

    @Override
    public int getMaxWidth() {
        return XPopupUtils.getAppWidth(getContext());
    }
}
