/*
 * Binds the pop_add_record_choose_main_mood layout: a ConstraintLayout root with ImageViews
 * ivExpendMood and ivMainMood, a ConstraintLayout llContentContainer, a LinearLayout llMoodList,
 * an ImageView named top and a ShapedTextView tvConfirm. Every construction passes through bind,
 * which resolves the six children in declaration order. It either returns a fully populated holder
 * or throws a NullPointerException naming the first view it could not find.
 */
package com.solnevik.emotionlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.baselib.view.shape.ShapedTextView;
import com.solnevik.emotionlog.R;

/**
 * A view binding class for the layout {@code pop_add_record_choose_main_mood.xml}.
 */
public final class PopAddRecordChooseMainMoodBinding implements ViewBinding {
  /**
   * getRoot returns this. Unlike llContentContainer, it is not looked up but cast from the
   * inflated root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivExpendMood;

  @NonNull
  public final ImageView ivMainMood;

  /**
   * Looked up by id like the other children, unlike rootView, which is cast.
   */
  @NonNull
  public final ConstraintLayout llContentContainer;

  @NonNull
  public final LinearLayout llMoodList;

  @NonNull
  public final ImageView top;

  @NonNull
  public final ShapedTextView tvConfirm;

  private PopAddRecordChooseMainMoodBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivExpendMood, @NonNull ImageView ivMainMood,
      @NonNull ConstraintLayout llContentContainer, @NonNull LinearLayout llMoodList,
      @NonNull ImageView top, @NonNull ShapedTextView tvConfirm) {
    this.rootView = rootView;
    this.ivExpendMood = ivExpendMood;
    this.ivMainMood = ivMainMood;
    this.llContentContainer = llContentContainer;
    this.llMoodList = llMoodList;
    this.top = top;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopAddRecordChooseMainMoodBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout params are not applied against a container, and it
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopAddRecordChooseMainMoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so this returns the layout's root, which bind needs. parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.pop_add_record_choose_main_mood, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopAddRecordChooseMainMoodBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_expend_mood;
      ImageView ivExpendMood = ViewBindings.findChildViewById(rootView, id);
      if (ivExpendMood == null) {
        break missingId;
      }

      id = R.id.iv_main_mood;
      ImageView ivMainMood = ViewBindings.findChildViewById(rootView, id);
      if (ivMainMood == null) {
        break missingId;
      }

      // findChildViewById is generic, so its result is assigned straight to ConstraintLayout; a
      // view of another type under this id would throw ClassCastException.
      id = R.id.ll_content_container;
      ConstraintLayout llContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentContainer == null) {
        break missingId;
      }

      id = R.id.ll_mood_list;
      LinearLayout llMoodList = ViewBindings.findChildViewById(rootView, id);
      if (llMoodList == null) {
        break missingId;
      }

      id = R.id.top;
      ImageView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The last check: with every other child present and tv_confirm missing, id equals
      // R.id.tv_confirm at the break, and the message names it.
      id = R.id.tv_confirm;
      ShapedTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new PopAddRecordChooseMainMoodBinding((ConstraintLayout) rootView, ivExpendMood,
          ivMainMood, llContentContainer, llMoodList, top, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
