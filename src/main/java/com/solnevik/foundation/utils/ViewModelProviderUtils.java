/*
 * Obtains ViewModels for fragments and activities, and for hosts that implement IBaseView also
 * calls startBind, toast and hud on the result. Both public getViewModel overloads check for
 * IBaseView first. Those hosts go through create, which picks the ViewModelProviders scope from
 * the view's type or its Context. Other hosts get an AndroidViewModelFactory tied to the
 * Application.
 */
package com.solnevik.foundation.utils;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.solnevik.baselib.base.BaseViewModel;
import com.solnevik.baselib.base.IBaseView;

public class ViewModelProviderUtils {

    /**
     * 根据 IBaseView 所属的 Activity 或 Fragment 获取 ViewModel，无法确定宿主时返回 null
     */
    private static <T extends ViewModel> T create(IBaseView iBaseView, Class<T> viewModelClass) {
        ViewModel viewModel = null;
        if (iBaseView instanceof Activity) {
            // The Activity must be a FragmentActivity for this cast to succeed.
            viewModel = ViewModelProviders.of((FragmentActivity) iBaseView).get(viewModelClass);
        } else if (iBaseView instanceof Fragment) {
            viewModel = ViewModelProviders.of((Fragment) iBaseView).get(viewModelClass);
        } else {
            // When the view is neither an Activity nor a Fragment, the scope falls back to its
            // Context if that is a FragmentActivity. Otherwise viewModel stays null.
            Context context = iBaseView.getContext();
            if (context instanceof FragmentActivity) {
                viewModel = ViewModelProviders.of((FragmentActivity) context).get(viewModelClass);
            }
        }
        // The cast is unchecked, but get(viewModelClass) returns an instance of that class, so it
        // holds whenever the result is non-null.
        return (T) viewModel;
    }

    /**
     * 利用Fragment创建 ViewModel
     */
    public static <T extends BaseViewModel> T getViewModel(Fragment fragment, Class<T> viewModelClass) {
        T viewModel = null;
        if (fragment instanceof IBaseView) {
            IBaseView baseView = (IBaseView) fragment;
            viewModel = create(baseView, viewModelClass);
            if (viewModel != null && baseView instanceof IBaseView) {
                // Binding runs only when create returned a ViewModel, so a null result reaches the
                // caller unbound.
                viewModel.startBind(baseView).toast().hud();
            }
        } else {
            // Fragments that do not implement IBaseView must be attached, since getActivity() is
            // dereferenced to reach the Application.
            ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(fragment.getActivity().getApplication());
            viewModel = new ViewModelProvider(fragment, factory).get(viewModelClass);
        }
        return viewModel;
    }

    /**
     * 利用Activity创建 ViewModel
     */
    public static <T extends BaseViewModel> T getViewModel(FragmentActivity activity, Class<T> viewModelClass) {
        T viewModel = null;
        if (activity instanceof IBaseView) {
            IBaseView baseView = (IBaseView) activity;
            viewModel = create(baseView, viewModelClass);
            if (viewModel != null && baseView instanceof IBaseView) {
                viewModel.startBind(baseView).toast().hud();
            }
        } else {
            // For an activity that does not implement IBaseView, no startBind is done; the caller
            // gets a plain activity-scoped instance.
            ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication());
            viewModel = new ViewModelProvider(activity, factory).get(viewModelClass);
        }
        return viewModel;
    }
}
