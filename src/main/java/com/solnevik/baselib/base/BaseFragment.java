/*
 * Base fragment that matches the base activity. onAttach keeps the context, and onCreateView gets
 * the view from bindingRoot, runs initView and then initData on it, and returns it. As an
 * IBaseView it shows a HUD owned by the host activity and short toasts. It offers the same
 * forwarding and one-second single-click listeners.
 */
package com.solnevik.baselib.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.solnevik.baselib.utils.ViewUtils;

public abstract class BaseFragment extends Fragment implements IBaseView {
    public Context context;

    public final String TAG = this.getClass().getSimpleName();

    public KProgressHUD mHud;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept so initData can receive it; it stays null until the fragment is attached.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes false because the fragment manager adds the returned view to the container
        // itself; a view that already has a parent cannot be added again.
        View root = bindingRoot(inflater, container, false);
        initView(root);
        initData(context);
        return root;
    }

    public abstract View bindingRoot(@NonNull LayoutInflater inflater,
                                     @Nullable ViewGroup container,
                                     boolean attachToRoot);

    public abstract void initView(View root);

    public abstract void initData(Context context);

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showHud(boolean isShow) {
        FragmentActivity activity = this.getActivity();
        // With no host activity, or once detached, there is nothing to show the HUD on, so the
        // call does nothing.
        if (activity == null || isDetached()) {
            return;
        }
        if (mHud == null) {
            // Built on the host activity the first time it is needed and reused for later calls.
            mHud = ViewUtils.createHUD(activity);
        }
        // Any exception from showing or dismissing is printed and not passed on, so a HUD call
        // never aborts its caller.
        try {
            if (isShow) {
                mHud.show();
            } else {
                mHud.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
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
        private long lastClickTime;

        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            // Same rule as in the activity: a click less than 1000 ms after the last accepted one
            // is dropped.
            if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onSingleClick(v);
            }
        }

        public abstract void onSingleClick(View v);
    }
}
