/*
 * A base for bottom popups whose content is the subclass's binding root, placed in the bottom
 * container and capped at 90% of the app height. On each touch-down it follows the focus chain to
 * the focused leaf view. If that view is an EditText and the touch lands outside its on-screen
 * bounds, the popup hides the soft keyboard and takes focus itself before normal dispatch
 * continues.
 */
package com.solnevik.baselib.pop;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.KeyboardUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * 底部弹窗BottomPopupView基类(触摸输入框外时处理软键盘)
 */
public abstract class BaseBottomPopup extends BottomPopupView {
    public BaseBottomPopup(@NonNull Context context) {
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
        // The root must not already have a parent, because addView throws for a child that has
        // one.
        bottomPopupContainer.addView(getBindingRoot());
    }

    @Override
    public int getMaxHeight() {
        // Caps the height at 90% of the app height. For example, 2000 gives 1800, and the int cast drops
        // any fraction.
        return (int) (XPopupUtils.getAppHeight(getContext()) * 0.9f);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event is checked, so moves and lifts of the same gesture do not hide the
        // keyboard again.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = findDeepestFocusedView(this);
            if (isTouchOutside(v, ev)) {
                //触摸到输入框外时处理键盘并转移焦点
                KeyboardUtils.hideSoftInput(this);
                requestFocus();//获取焦点
            }
        }
        // The event is still dispatched as usual, so the touched child gets its tap.
        return super.dispatchTouchEvent(ev);
    }

    //获取实际的焦点view
    private View findDeepestFocusedView(View parent) {
        // Returns the focused non-ViewGroup leaf, or null when a ViewGroup has no focused child;
        // isTouchOutside treats null as inside.
        if (parent instanceof ViewGroup) {
            return findDeepestFocusedView(((ViewGroup) parent).getFocusedChild());
        }
        return parent;
    }

    //焦点view为输入框且触摸点在其范围外
    private boolean isTouchOutside(View view, MotionEvent event) {
        boolean isOutside = false;
        if (view instanceof EditText) {
            int[] location = {0, 0};
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // The edges count as outside. For example, left 100 and width 200 give right 300, so a
            // rawX of 100 or 300 is outside and 150 is inside. Raw coordinates share the screen
            // space of getLocationOnScreen.
            isOutside = event.getRawX() <= left || event.getRawX() >= right
                    || event.getRawY() <= top || event.getRawY() >= bottom;
        }
        return isOutside;
    }
}
