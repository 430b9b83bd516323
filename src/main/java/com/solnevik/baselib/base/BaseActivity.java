/*
 * Base screen for the app's activities. onCreate applies the window settings chosen through the
 * setters, sets the view from bindingRoot as content, then calls initView and initData in that
 * order. As an IBaseView it shows a progress HUD, created on first use, and short toasts. It also
 * offers click listeners that either forward every click or drop repeats that come within one
 * second.
 */
package com.solnevik.baselib.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.BarUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.solnevik.baselib.utils.ViewUtils;

public abstract class BaseActivity extends AppCompatActivity implements IBaseView {

    /**
     * Assigned this activity in onCreate, so getContext returns null before then.
     */
    public Context context;
    public final String TAG = this.getClass().getSimpleName();

    public KProgressHUD mHud;

    /**
     * By default the title and status bar are kept and the screen is locked to portrait; these
     * flags are read only once, inside onCreate.
     */
    private boolean isShowTitle = true;
    private boolean isShowStatusBar = true;
    private boolean isAllowScreenRote = false;

    public abstract View bindingRoot();

    /**
     * Runs before super.onCreate and before any flag is read, so subclasses call the setters here
     * for them to take effect.
     */
    public void beforeOnCreate(Bundle bundle) {
    }

    public abstract void initView();

    public abstract void initData();

    /**
     * 全屏沉浸式状态栏
     */
    private void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // Lets the layout extend under the status bar with stable insets; the status bar is
            // then drawn transparent over the content.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            Window window = activity.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Releases before Lollipop have no status bar colour, so a translucent status bar is
            // used instead.
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attributes);
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        beforeOnCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        this.context = this;
        if (!isShowTitle) {
            // Must come before setContentView, since Android rejects window features once content
            // has been added.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (!isShowStatusBar) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        fullScreen(this);
        if (!isAllowScreenRote) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        BarUtils.setStatusBarLightMode(this, false);
        // The view returned by bindingRoot must not already have a parent; initView runs only once
        // it is the content view.
        setContentView(bindingRoot());
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a HUD that is still showing so it does not outlive the activity.
        if (mHud != null && mHud.isShowing()) {
            mHud.dismiss();
        }
    }

    public void setAllowScreenRote(boolean allowScreenRote) {
        isAllowScreenRote = allowScreenRote;
    }

    public void setShowStatusBar(boolean showStatusBar) {
        isShowStatusBar = showStatusBar;
    }

    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }

    @Override
    public void showHud(boolean isShow) {
        if (mHud == null) {
            mHud = ViewUtils.createHUD(this);
        }
        if (isShow) {
            mHud.show();
        } else {
            mHud.dismiss();
        }
    }

    @Override
    @SuppressLint("ShowToast")
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public LifecycleOwner getLifeCycleOwner() {
        return this;
    }

    @Override
    public void showEmptyPage(boolean isShow) {

    }

    @Override
    public void showErrorPage(boolean isShow) {

    }

    public abstract class OnMultiClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onMultiClick(v);
        }

        public abstract void onMultiClick(View v);
    }

    public abstract class OnSingleClickListener implements View.OnClickListener {

        private static final int MIN_CLICK_DELAY_TIME = 1000;
        /**
         * Starts at 0, so the first click always passes, and only accepted clicks update it.
         * Example: clicks at 5000, 5600 and 6000 ms run onSingleClick at 5000 and 6000, because
         * 600 is below the 1000 ms gap and 1000 is not.
         */
        private long lastClickTime;

        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onSingleClick(v);
            }
        }

        public abstract void onSingleClick(View v);
    }
}
