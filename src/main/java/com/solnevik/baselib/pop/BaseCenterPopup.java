package com.solnevik.baselib.pop;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.h_2;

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
    public void P() {
        // The binding root becomes the popup content inside O. It must not already have a parent,
        // because addView throws for a child that has one.
        O.addView(getBindingRoot());
    }

    @Override
    public int getMaxWidth() {
        return h_2.r(getContext());
    }
}
