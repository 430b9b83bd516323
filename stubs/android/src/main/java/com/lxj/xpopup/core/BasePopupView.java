// Stand-in for XPopup's BasePopupView (com.lxj.xpopup; XPopup is not served here). A popup is a
// full-window overlay added to the decor view of the activity its context belongs to: show() adds
// it (the first time, or again after a destroying dismiss, it puts its content in and calls
// onCreate), dismiss() removes it. The back key (through the activity's OnBackPressedDispatcher)
// and a tap outside the content dismiss it when PopupInfo allows; while shown the overlay takes
// every touch. It shows and goes at once, with no animation.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.lxj.xpopup.interfaces.XPopupCallback;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;
    private boolean created;
    private boolean showing;
    private Activity activity;
    private OnBackPressedCallback backCallback;
    private Integer savedNavigationBarColor;
    private final Runnable dismissTask = this::dismiss;

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    /** The layout put into the content container; 0 for none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Kept for overriders: the stand-in builds its containers in code and does not read it. */
    protected int getInnerLayoutId() {
        return 0;
    }

    /** The largest content width in pixels; 0 for no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    /** The largest content height in pixels; 0 for no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /** Puts the content into the popup; the popup kinds put getImplLayoutId into their container. */
    protected void initPopupContent() {
    }

    /** The content container, a direct child of the popup. */
    public View getPopupContentView() {
        return getChildAt(0);
    }

    public BasePopupView show() {
        Activity host = ActivityUtils.getActivityByContext(getContext());
        if (showing || host == null || host.isFinishing()) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        activity = host;
        showing = true;
        applyShadowBg(Boolean.FALSE.equals(popupInfo.hasShadowBg) ? Color.TRANSPARENT : popupInfo.shadowBgColor);
        ((ViewGroup) host.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        XPopupCallback callback = popupInfo.xPopupCallback;
        if (!created) {
            created = true;
            initPopupContent();
            onCreate();
            if (callback != null) callback.onCreated(this);
        }
        if (callback != null) callback.beforeShow(this);
        if (host instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    onBackKey();
                }
            };
            ((ComponentActivity) host).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        if (popupInfo.navigationBarColor != 0) {
            savedNavigationBarColor = host.getWindow().getNavigationBarColor();
            host.getWindow().setNavigationBarColor(popupInfo.navigationBarColor);
        }
        // onShow and the callback's onShow fire right after the view is added, because nothing
        // animates here; in XPopup they come only once the show animation has ended.
        onShow();
        if (callback != null) callback.onShow(this);
        return this;
    }

    public void dismiss() {
        removeCallbacks(dismissTask);
        if (!showing) {
            return;
        }
        showing = false;
        XPopupCallback callback = popupInfo.xPopupCallback;
        if (callback != null) callback.beforeDismiss(this);
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
        if (savedNavigationBarColor != null) {
            activity.getWindow().setNavigationBarColor(savedNavigationBarColor);
            savedNavigationBarColor = null;
        }
        activity = null;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // onDismiss and the callback's onDismiss run as soon as the view is removed; XPopup calls
        // them only after its dismiss animation finishes.
        onDismiss();
        if (callback != null) callback.onDismiss(this);
        if (popupInfo.isDestroyOnDismiss) {
            // Destroyed: a later show() builds the content anew.
            created = false;
            ((ViewGroup) getPopupContentView()).removeAllViews();
        }
    }

    public void delayDismiss(long delay) {
        removeCallbacks(dismissTask);
        postDelayed(dismissTask, delay);
    }

    private void onBackKey() {
        XPopupCallback callback = popupInfo.xPopupCallback;
        if (callback != null && callback.onBackPressed(this)) {
            return;
        }
        if (!Boolean.FALSE.equals(popupInfo.isDismissOnBackPressed)) {
            dismiss();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo != null
                && !Boolean.FALSE.equals(popupInfo.isDismissOnTouchOutside)) {
            Rect content = new Rect();
            getPopupContentView().getHitRect(content);
            if (!content.contains((int) event.getX(), (int) event.getY())) {
                dismiss();
            }
        }
        return true;
    }

    protected void applyShadowBg(int color) {
        setBackgroundColor(color);
    }

    /**
     * A content container held to getMaxWidth and getMaxHeight. Content that is as wide as its
     * parent (match_parent) takes that whole width.
     */
    protected FrameLayout newContainer() {
        return new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                int width = limit(widthSpec, BasePopupView.this.getMaxWidth());
                if (getChildCount() > 0 && getChildAt(0).getLayoutParams().width == LayoutParams.MATCH_PARENT) {
                    width = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(width), MeasureSpec.EXACTLY);
                }
                super.onMeasure(width, limit(heightSpec, BasePopupView.this.getMaxHeight()));
            }
        };
    }

    /** Inflates getImplLayoutId, when there is one, into the container. */
    protected void inflateImplLayout(ViewGroup container) {
        if (getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, true);
        }
    }

    private static int limit(int spec, int max) {
        if (max <= 0) {
            return spec;
        }
        int mode = MeasureSpec.getMode(spec);
        if (mode == MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        }
        return MeasureSpec.makeMeasureSpec(Math.min(MeasureSpec.getSize(spec), max), mode);
    }

}
