package com.solnevik.baselib.pop;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * 局部阴影弹窗PartShadowPopupView基类
 */
public abstract class BasePartShadowPopup extends PartShadowPopupView {
    public BasePartShadowPopup(@NonNull Context context) {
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
        // The binding root is added into attachPopupContainer and must not already have a parent, or
        // addView throws.
        attachPopupContainer.addView(getBindingRoot());
    }

    @Override
    public int getMaxWidth() {
        return XPopupUtils.getAppWidth(getContext());
    }
}
