/*
 * Wraps the views of the book detail layout in one object, so callers reach each child through a
 * final field instead of repeated lookups. Callers either call inflate, which builds the tree and
 * hands it to bind, or pass an already inflated tree straight to bind. bind resolves every
 * required child by id in a fixed order and fails on the first one that is absent, so a
 * constructed instance always holds non-null references. llRoot and the view returned by getRoot
 * are the same ConstraintLayout instance.
 */
package com.solnevik.emotionlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.jaren.lib.view.LikeView;
import com.solnevik.emotionlog.R;

public final class ActivityBookDetailBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot and also exposed as llRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBookFace;

  @NonNull
  public final ImageView ivBookLeft;

  @NonNull
  public final LikeView ivCopy;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LikeView ivDislike;

  @NonNull
  public final LikeView ivLike;

  @NonNull
  public final LinearLayout llFuncContainer;

  @NonNull
  public final LinearLayout llReader;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this is the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout llRoot;

  @NonNull
  public final TextView tvAiNote;

  @NonNull
  public final ViewPager2 vp2;

  /**
   * Private, so bind is the only path that builds an instance, and it passes only views it has
   * checked for null.
   */
  private ActivityBookDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivBookFace, @NonNull ImageView ivBookLeft, @NonNull LikeView ivCopy,
      @NonNull ImageView ivCover, @NonNull LikeView ivDislike, @NonNull LikeView ivLike,
      @NonNull LinearLayout llFuncContainer, @NonNull LinearLayout llReader,
      @NonNull ConstraintLayout llRoot, @NonNull TextView tvAiNote, @NonNull ViewPager2 vp2) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivBookFace = ivBookFace;
    this.ivBookLeft = ivBookLeft;
    this.ivCopy = ivCopy;
    this.ivCover = ivCover;
    this.ivDislike = ivDislike;
    this.ivLike = ivLike;
    this.llFuncContainer = llFuncContainer;
    this.llReader = llReader;
    this.llRoot = llRoot;
    this.tvAiNote = tvAiNote;
    this.vp2 = vp2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested. The parent only supplies layout
    // params here, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_book_detail, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView, so a parent
    // must be given whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so breaking out of this block leaves id
    // naming the view that was not found. Checks run in field order and stop at the first miss.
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

      id = R.id.iv_copy;
      LikeView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_dislike;
      LikeView ivDislike = ViewBindings.findChildViewById(rootView, id);
      if (ivDislike == null) {
        break missingId;
      }

      id = R.id.iv_like;
      LikeView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.ll_func_container;
      LinearLayout llFuncContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFuncContainer == null) {
        break missingId;
      }

      id = R.id.ll_reader;
      LinearLayout llReader = ViewBindings.findChildViewById(rootView, id);
      if (llReader == null) {
        break missingId;
      }

      // No lookup is needed because the root is the view itself. The cast throws
      // ClassCastException if the tree's root is not a ConstraintLayout.
      ConstraintLayout llRoot = (ConstraintLayout) rootView;

      id = R.id.tv_ai_note;
      TextView tvAiNote = ViewBindings.findChildViewById(rootView, id);
      if (tvAiNote == null) {
        break missingId;
      }

      id = R.id.vp2;
      ViewPager2 vp2 = ViewBindings.findChildViewById(rootView, id);
      if (vp2 == null) {
        break missingId;
      }

      return new ActivityBookDetailBinding((ConstraintLayout) rootView, ivBack, ivBookFace,
          ivBookLeft, ivCopy, ivCover, ivDislike, ivLike, llFuncContainer, llReader, llRoot,
          tvAiNote, vp2);
    }
    // getResourceName yields the full name, so if tv_ai_note is absent the message ends in
    // com.solnevik.emotionlog:id/tv_ai_note and shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
