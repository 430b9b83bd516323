/*
 * Binds the activity_recall_main layout: a back icon, a top background image, a top container, a
 * ViewPager2 and two tab images become typed final fields. Both inflate overloads end in bind,
 * which finds the six children in order. bind returns the object only when all six exist.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.solnevik.emotionlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.solnevik.emotionlog.R;

public final class ActivityRecallMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final ConstraintLayout llTopContainer;

  @NonNull
  public final ViewPager2 recallVp;

  @NonNull
  public final ImageView tabCalendar;

  @NonNull
  public final ImageView tabRecycler;

  /**
   * Private. Only bind constructs this, and only after every view was found, so no field can be
   * null.
   */
  private ActivityRecallMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivTopBg, @NonNull ConstraintLayout llTopContainer,
      @NonNull ViewPager2 recallVp, @NonNull ImageView tabCalendar, @NonNull ImageView tabRecycler) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivTopBg = ivTopBg;
    this.llTopContainer = llTopContainer;
    this.recallVp = recallVp;
    this.tabCalendar = tabCalendar;
    this.tabRecycler = tabRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecallMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes yield no LayoutParams and the view is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecallMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the root rather than the parent. Attaching,
    // if requested, is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_recall_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecallMainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The first null lookup breaks out of this block with id still holding that view's id. Later
    // views are not checked.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.ll_top_container;
      ConstraintLayout llTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTopContainer == null) {
        break missingId;
      }

      id = R.id.recall_vp;
      ViewPager2 recallVp = ViewBindings.findChildViewById(rootView, id);
      if (recallVp == null) {
        break missingId;
      }

      id = R.id.tab_calendar;
      ImageView tabCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tabCalendar == null) {
        break missingId;
      }

      id = R.id.tab_recycler;
      ImageView tabRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tabRecycler == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new ActivityRecallMainBinding((ConstraintLayout) rootView, ivBack, ivTopBg,
          llTopContainer, recallVp, tabCalendar, tabRecycler);
    }
    // The missing view is reported by its full resource name rather than its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
