/*
 * Binds the book page-detail layout, whose root is a RelativeLayout, to typed fields. These are a
 * ConstraintLayout container, an AlignBothTextView for content, title and time texts, an image and
 * a background view. Each inflate call ends in bind, which checks five children by id in turn and
 * throws naming the first absent one. The root itself fills flContainer, so flContainer and
 * getRoot() are one object, and a returned binding has no null field.
 */
package com.solnevik.emotionlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.emotionlog.R;
import com.solnevik.emotionlog.view.AlignBothTextView;

public final class FragmentPageDetailInBookBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  /**
   * Not a separate child: bind stores the cast root here.
   */
  @NonNull
  public final RelativeLayout flContainer;

  @NonNull
  public final AlignBothTextView tvContent;

  @NonNull
  public final TextView tvDetailTitle;

  @NonNull
  public final ImageView tvEmptyView;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View viewBg;

  private FragmentPageDetailInBookBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull RelativeLayout flContainer,
      @NonNull AlignBothTextView tvContent, @NonNull TextView tvDetailTitle,
      @NonNull ImageView tvEmptyView, @NonNull TextView tvTime, @NonNull View viewBg) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.flContainer = flContainer;
    this.tvContent = tvContent;
    this.tvDetailTitle = tvDetailTitle;
    this.tvEmptyView = tvEmptyView;
    this.tvTime = tvTime;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPageDetailInBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPageDetailInBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent only as a source of layout params. Attaching happens through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_page_detail_in_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPageDetailInBookBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // cl_container is checked first. If it is missing, id still holds R.id.cl_container and the
      // error names it, even when later views are missing too.
      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a RelativeLayout throws
      // ClassCastException here, after cl_container has been found.
      RelativeLayout flContainer = (RelativeLayout) rootView;

      id = R.id.tv_content;
      AlignBothTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_detail_title;
      TextView tvDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailTitle == null) {
        break missingId;
      }

      id = R.id.tv_empty_view;
      // The generic lookup is cast to the declared type on assignment. A view of an unrelated
      // class under this id throws ClassCastException instead of taking the missing-view break.
      ImageView tvEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyView == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      return new FragmentPageDetailInBookBinding((RelativeLayout) rootView, clContainer,
          flContainer, tvContent, tvDetailTitle, tvEmptyView, tvTime, viewBg);
    }
    // This point is reached only through a break, so id is the first id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
