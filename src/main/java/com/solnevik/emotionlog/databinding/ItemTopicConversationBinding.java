/*
 * Binds the item_topic_conversation layout: a ConstraintLayout root that also serves as
 * llContainer, three LikeView fields, a LinearLayout llFuncContainer, a ShapedTextView for content
 * and a TextView for the name. Callers either inflate or pass a ready root to bind. bind checks
 * six children in a fixed order and either builds the holder from all of them or throws, naming
 * the first absent id.
 */
package com.solnevik.emotionlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaren.lib.view.LikeView;
import com.solnevik.baselib.view.shape.ShapedTextView;
import com.solnevik.emotionlog.R;

/**
 * A view binding class for the layout {@code item_topic_conversation.xml}.
 */
public final class ItemTopicConversationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LikeView ivCopy;

  @NonNull
  public final LikeView ivDislike;

  @NonNull
  public final LikeView ivLike;

  /**
   * The root under another name. bind fills it by casting rootView, so it and getRoot return the
   * same view.
   */
  @NonNull
  public final ConstraintLayout llContainer;

  @NonNull
  public final LinearLayout llFuncContainer;

  @NonNull
  public final ShapedTextView tvContent;

  @NonNull
  public final TextView tvName;

  private ItemTopicConversationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LikeView ivCopy, @NonNull LikeView ivDislike, @NonNull LikeView ivLike,
      @NonNull ConstraintLayout llContainer, @NonNull LinearLayout llFuncContainer,
      @NonNull ShapedTextView tvContent, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivCopy = ivCopy;
    this.ivDislike = ivDislike;
    this.ivLike = ivLike;
    this.llContainer = llContainer;
    this.llFuncContainer = llFuncContainer;
    this.tvContent = tvContent;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. attachToParent true with a null parent throws
    // NullPointerException at addView below.
    View root = inflater.inflate(R.layout.item_topic_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicConversationBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      // Lookup order is iv_copy, iv_dislike, iv_like, ll_func_container, tv_content, tv_name. id
      // is reassigned before each lookup, so it always names the view being checked when a break
      // happens.
      id = R.id.iv_copy;
      LikeView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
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

      // No lookup and no change to id here. If the root is not a ConstraintLayout, the cast throws
      // ClassCastException instead of the missing-view exception.
      ConstraintLayout llContainer = (ConstraintLayout) rootView;

      id = R.id.ll_func_container;
      LinearLayout llFuncContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFuncContainer == null) {
        break missingId;
      }

      id = R.id.tv_content;
      ShapedTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Example: a layout that lacks only tv_name passes the five earlier checks, breaks here with
      // id equal to R.id.tv_name, and the message names that resource.
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; llContainer and the first argument are the same
      // view.
      return new ItemTopicConversationBinding((ConstraintLayout) rootView, ivCopy, ivDislike,
          ivLike, llContainer, llFuncContainer, tvContent, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
