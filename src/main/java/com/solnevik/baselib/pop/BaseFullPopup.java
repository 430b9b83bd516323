/*
 * A base for full-screen popups whose inner layout id comes from the subclass's binding root, with
 * width capped at the app width.
 */
package com.solnevik.baselib.pop;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.impl.FullScreenPopupView;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * 全屏弹窗FullScreenPopupView基类
 */
public abstract class BaseFullPopup extends FullScreenPopupView {
    public BaseFullPopup(@NonNull Context context) {
        super(context);
    }

    /**
     * 获取布局view
     *
     * @return view
     */
    public abstract View getBindingRoot();//viewBinding获取方法。子类必须实现。

    @Override
    public int getInnerLayoutId() {
        // This is the root view's id, not a layout resource, so the root must carry an id.
        return getBindingRoot().getId();//用自动生成的ViewBinding集成时将 id 关联到你的 根布局
    }

    @Override
    public int getMaxWidth() {
        return XPopupUtils.getAppWidth(getContext());
    }

}
