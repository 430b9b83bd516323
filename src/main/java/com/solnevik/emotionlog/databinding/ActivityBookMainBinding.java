/*
 * Binds the four image views of the book main layout to final fields, with the root
 * ConstraintLayout doubling as llRoot. inflate builds the tree and forwards it to bind. bind looks
 * up iv_back, iv_book_face, iv_book_left and iv_recall in that order and throws on the first one
 * that is absent.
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

import com.solnevik.emotionlog.R;

public final class ActivityBookMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBookFace;

  @NonNull
  public final ImageView ivBookLeft;

  @NonNull
  public final ImageView ivRecall;

  /**
   * Holds the root view itself, not a looked-up child, so it always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout llRoot;

  private ActivityBookMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivBookFace, @NonNull ImageView ivBookLeft, @NonNull ImageView ivRecall,
      @NonNull ConstraintLayout llRoot) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivBookFace = ivBookFace;
    this.ivBookLeft = ivBookLeft;
    this.ivRecall = ivRecall;
    this.llRoot = llRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. When a parent is given, it still shapes the
    // root's layout params.
    View root = inflater.inflate(R.layout.activity_book_main, parent, false);
    // When this is true the parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookMainBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it still holds the id of the missing
    // view.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_book_face;
      ImageView ivBookFace = ViewBindings.findChildViewById(rootView, id);
      if (ivBookFace == null) {
        break missingId;
      }

      id = R.id.iv_book_left;
      ImageView ivBookLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivBookLeft == null) {
        break missingId;
      }

      id = R.id.iv_recall;
      ImageView ivRecall = ViewBindings.findChildViewById(rootView, id);
      if (ivRecall == null) {
        break missingId;
      }

      ConstraintLayout llRoot = (ConstraintLayout) rootView;

      return new ActivityBookMainBinding((ConstraintLayout) rootView, ivBack, ivBookFace,
          ivBookLeft, ivRecall, llRoot);
    }
    // For example, with iv_recall absent, the message ends in
    // com.solnevik.emotionlog:id/iv_recall.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
