/*
 * Gives typed access to the views of the calendar replay emotion screen: a back button, a PAGView,
 * a SmartRefreshLayout, a RecyclerView and a year TextView, all under a ConstraintLayout root.
 * inflate turns the layout into a view tree and bind fills the fields. bind fails with the id of
 * the first required child that is missing.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnevik.emotionlog.R;

import org.libpag.PAGView;

public final class ActivityCalendarReplayEmotionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Unlike the other fields, this holds the root view, so it is the same object as rootView and
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout llContentContainer;

  @NonNull
  public final PAGView pgTopBg;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rl;

  @NonNull
  public final TextView tvYear;

  /**
   * Only bind calls this, after every lookup has succeeded, so each field is non-null.
   */
  private ActivityCalendarReplayEmotionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ConstraintLayout llContentContainer,
      @NonNull PAGView pgTopBg, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rl,
      @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llContentContainer = llContentContainer;
    this.pgTopBg = pgTopBg;
    this.refreshLayout = refreshLayout;
    this.rl = rl;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalendarReplayEmotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarReplayEmotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to inflate only to derive layout params. Attaching happens below when
    // attachToParent is true, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.activity_calendar_replay_emotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarReplayEmotionBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the error,
    // with id left at the lookup that failed.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Throws ClassCastException if a different root type was passed in, before any later child
      // is checked.
      ConstraintLayout llContentContainer = (ConstraintLayout) rootView;

      id = R.id.pg_top_bg;
      PAGView pgTopBg = ViewBindings.findChildViewById(rootView, id);
      if (pgTopBg == null) {
        break missingId;
      }

      // This id is camelCase in the layout, so a miss is reported as
      // com.solnevik.emotionlog:id/refreshLayout.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl;
      RecyclerView rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      return new ActivityCalendarReplayEmotionBinding((ConstraintLayout) rootView, ivBack,
          llContentContainer, pgTopBg, refreshLayout, rl, tvYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
