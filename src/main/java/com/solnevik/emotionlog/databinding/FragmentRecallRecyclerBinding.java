/*
 * Binds the recall list layout, rooted at a CoordinatorLayout, to nine views. These are a
 * SmartRefreshLayout, an app bar, an image and a ShapedLinearLayout, a ConstraintLayout with month
 * and year texts, a RecyclerView and a collapsing toolbar layout. bind checks them by id in field
 * order and throws naming the first missing one, so a returned binding holds no null field. The
 * root is kept apart in rootView and no public field aliases it.
 */
package com.solnevik.emotionlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnevik.baselib.view.shape.ShapedLinearLayout;
import com.solnevik.emotionlog.R;

public final class FragmentRecallRecyclerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Named the same as its type. Inside bind, after the local declaration, the simple name
   * SmartRefreshLayout refers to the variable, so the type must be written qualified there.
   */
  @NonNull
  public final SmartRefreshLayout SmartRefreshLayout;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView ivEmpty;

  /**
   * Typed as the ShapedLinearLayout from the baselib package. The view under ll_empty_container
   * must be that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ShapedLinearLayout llEmptyContainer;

  @NonNull
  public final ConstraintLayout llYearMonth;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvYear;

  private FragmentRecallRecyclerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SmartRefreshLayout SmartRefreshLayout, @NonNull AppBarLayout appBar,
      @NonNull ImageView ivEmpty, @NonNull ShapedLinearLayout llEmptyContainer,
      @NonNull ConstraintLayout llYearMonth, @NonNull RecyclerView recycler,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull TextView tvMonth,
      @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.SmartRefreshLayout = SmartRefreshLayout;
    this.appBar = appBar;
    this.ivEmpty = ivEmpty;
    this.llEmptyContainer = llEmptyContainer;
    this.llYearMonth = llYearMonth;
    this.recycler = recycler;
    this.toolbarLayout = toolbarLayout;
    this.tvMonth = tvMonth;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecallRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecallRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets a non-null parent provide layout params without attaching. When
    // attachToParent is true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_recall_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecallRecyclerBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Example: with both iv_empty and tv_month absent, lookups run in order and break at
      // iv_empty, so the message names iv_empty and tv_month is never checked.
      id = R.id.SmartRefreshLayout;
      SmartRefreshLayout SmartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (SmartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.ll_empty_container;
      // The generic result is cast to ShapedLinearLayout on assignment, so a wrong view class
      // fails there rather than through the null check.
      ShapedLinearLayout llEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyContainer == null) {
        break missingId;
      }

      id = R.id.ll_year_month;
      ConstraintLayout llYearMonth = ViewBindings.findChildViewById(rootView, id);
      if (llYearMonth == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups pass, so a root that is not a
      // CoordinatorLayout throws ClassCastException here.
      return new FragmentRecallRecyclerBinding((CoordinatorLayout) rootView, SmartRefreshLayout,
          appBar, ivEmpty, llEmptyContainer, llYearMonth, recycler, toolbarLayout, tvMonth,
          tvYear);
    }
    // id still holds the lookup that returned null, and its full resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
