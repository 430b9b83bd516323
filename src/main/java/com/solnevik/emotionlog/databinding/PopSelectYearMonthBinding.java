/*
 * Binds the pop_select_year_month layout to a typed holder: previous and next image views, a
 * header container, a month list and a year text view under a ConstraintLayout root. inflate
 * produces the tree from that resource and passes it to bind, and bind can also be used on a tree
 * made elsewhere. bind resolves the five children by id in a fixed order. It throws at the first
 * absent one, so a returned binding always has every field set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.emotionlog.R;

public final class PopSelectYearMonthBinding implements ViewBinding {
  /**
   * Exposed via getRoot; bind requires the root it receives to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPre;

  /**
   * A nested ConstraintLayout looked up by id below the root, distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout llTopContainer;

  /**
   * Returned as found; no adapter or layout manager is set up here.
   */
  @NonNull
  public final RecyclerView recyclerMonth;

  @NonNull
  public final TextView tvYear;

  private PopSelectYearMonthBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivNext,
      @NonNull ImageView ivPre, @NonNull ConstraintLayout llTopContainer,
      @NonNull RecyclerView recyclerMonth, @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.ivNext = ivNext;
    this.ivPre = ivPre;
    this.llTopContainer = llTopContainer;
    this.recyclerMonth = recyclerMonth;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSelectYearMonthBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSelectYearMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent if one is given, but the view is never attached here; with
    // attachToParent true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.pop_select_year_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSelectYearMonthBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // The first lookup that returns null breaks out with id still set to that view, so the message
    // reports the earliest missing one. With both recycler_month and tv_year absent, the error
    // names recycler_month.
    missingId: {
      // The search covers the root's children only, so a matching id on rootView itself is not
      // found.
      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_pre;
      ImageView ivPre = ViewBindings.findChildViewById(rootView, id);
      if (ivPre == null) {
        break missingId;
      }

      id = R.id.ll_top_container;
      ConstraintLayout llTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTopContainer == null) {
        break missingId;
      }

      id = R.id.recycler_month;
      RecyclerView recyclerMonth = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMonth == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed; if the root is not a ConstraintLayout, this cast
      // throws ClassCastException.
      return new PopSelectYearMonthBinding((ConstraintLayout) rootView, ivNext, ivPre,
          llTopContainer, recyclerMonth, tvYear);
    }
    // The resource name replaces the bare integer in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
