/*
 * Shared contract that lets callers drive a base activity or fragment alike: HUD, toasts, empty
 * and error pages, context, lifecycle owner.
 */
package com.solnevik.baselib.base;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

public interface IBaseView {

    void showHud(boolean isShow);

    void showToast(String msg);

    void showEmptyPage(boolean isShow);

    void showErrorPage(boolean isShow);

    Context getContext();

    LifecycleOwner getLifeCycleOwner();
}
