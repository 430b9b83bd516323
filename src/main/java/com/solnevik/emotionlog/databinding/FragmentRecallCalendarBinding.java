/*
 * Binds the recall calendar layout, rooted at a CoordinatorLayout, to its SmartRefreshLayout, app
 * bar, calendar RecyclerView, collapsing toolbar layout and year text. bind resolves the five
 * children in field order and throws naming the first unresolved id, so every field of a returned
 * binding is non-null. No public field aliases the root; getRoot() is the only handle to it.
 */
package com.solnevik.emotionlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnevik.emotionlog.R;

public final class FragmentRecallCalendarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The field shares its name with its type. In bind, once the local of that name is declared, the
   * simple name means the variable, so reaching the class there needs its qualified name.
   */
  @NonNull
  public final SmartRefreshLayout SmartRefreshLayout;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView recyclerCalendar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TextView tvYear;

  private FragmentRecallCalendarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SmartRefreshLayout SmartRefreshLayout, @NonNull AppBarLayout appBar,
      @NonNull RecyclerView recyclerCalendar, @NonNull CollapsingToolbarLayout toolbarLayout,
      @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.SmartRefreshLayout = SmartRefreshLayout;
    this.appBar = appBar;
    this.recyclerCalendar = recyclerCalendar;
    this.toolbarLayout = toolbarLayout;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecallCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecallCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a non-null parent provide layout params without attaching. With
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_recall_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecallCalendarBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Example: if the layout has SmartRefreshLayout but lacks app_bar, this check passes and the
      // next one breaks with id set to R.id.app_bar.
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

      id = R.id.recycler_calendar;
      RecyclerView recyclerCalendar = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCalendar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      // The root cast comes only after all lookups succeed, so a root of another type throws
      // ClassCastException here rather than the missing-view error.
      return new FragmentRecallCalendarBinding((CoordinatorLayout) rootView, SmartRefreshLayout,
          appBar, recyclerCalendar, toolbarLayout, tvYear);
    }
    // id holds the lookup that failed, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
