/*
 * Binds the recall main layout, a ConstraintLayout root, to a PAGView top background, a top
 * ConstraintLayout container, a ViewPager2 and two tab texts. Each inflate path ends in bind,
 * which looks up the five children in order. It either returns a binding whose fields are all
 * non-null or throws naming the first missing id. The root is kept only as rootView and is
 * returned by getRoot().
 */
package com.solnevik.emotionlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.solnevik.emotionlog.R;

import org.libpag.PAGView;

public final class FragmentRecallMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PAGView ivTopBg;

  @NonNull
  public final ConstraintLayout llTopContainer;

  @NonNull
  public final ViewPager2 recallVp;

  @NonNull
  public final TextView tabCalendar;

  @NonNull
  public final TextView tabRecycler;

  private FragmentRecallMainBinding(@NonNull ConstraintLayout rootView, @NonNull PAGView ivTopBg,
      @NonNull ConstraintLayout llTopContainer, @NonNull ViewPager2 recallVp,
      @NonNull TextView tabCalendar, @NonNull TextView tabRecycler) {
    this.rootView = rootView;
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
  public static FragmentRecallMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecallMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params only. Attaching is left to addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_recall_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecallMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // If iv_top_bg is absent, nothing else is checked and the error reports only this id.
      id = R.id.iv_top_bg;
      PAGView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.ll_top_container;
      // The result is cast to ConstraintLayout on assignment. A view of another class under
      // ll_top_container throws ClassCastException instead of breaking out.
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
      TextView tabCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tabCalendar == null) {
        break missingId;
      }

      id = R.id.tab_recycler;
      TextView tabRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tabRecycler == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a ConstraintLayout fails here with
      // ClassCastException after every lookup has passed.
      return new FragmentRecallMainBinding((ConstraintLayout) rootView, ivTopBg, llTopContainer,
          recallVp, tabCalendar, tabRecycler);
    }
    // Only a break reaches this line, so id is the first one whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
