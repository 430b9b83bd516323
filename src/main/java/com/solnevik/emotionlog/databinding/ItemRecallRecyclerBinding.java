/*
 * Binds the item_recall_recycler layout, the largest here. It holds five image views, two
 * RecyclerViews, three containers and three text views under a ConstraintLayout root. inflate
 * creates the tree and delegates to bind. bind looks up the thirteen children one after another in
 * a fixed order, and the first absent id aborts it with NullPointerException. When every lookup
 * succeeds, it casts the root and passes all fourteen views to the private constructor. The result
 * is an immutable holder whose public fields are all non-null, so callers can use any of them
 * without checks.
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

import com.solnevik.baselib.view.shape.ShapedLinearLayout;
import com.solnevik.baselib.view.shape.ShapedTextView;
import com.solnevik.emotionlog.R;

public final class ItemRecallRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivIpImage;

  @NonNull
  public final ImageView ivMood;

  @NonNull
  public final ImageView ivSharp;

  /**
   * This is a child found by id, not the root, so it is a different view from the one getRoot
   * returns.
   */
  @NonNull
  public final ShapedLinearLayout llMainContainer;

  @NonNull
  public final ConstraintLayout llRecallContainer;

  /**
   * Both RecyclerView fields are plain references, so each caller must give them their own adapter
   * and layout manager.
   */
  @NonNull
  public final RecyclerView recyclerImage;

  @NonNull
  public final RecyclerView recyclerTag;

  @NonNull
  public final ConstraintLayout topContainer;

  /**
   * tvAiReply and tvDate are ShapedTextView, while tvContent is a plain TextView. Code assigning
   * to these fields must use the matching types.
   */
  @NonNull
  public final ShapedTextView tvAiReply;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final ShapedTextView tvDate;

  /**
   * Takes the root and the thirteen children as separate arguments in a fixed order. Because
   * several share a type, swapping two ImageView or ConstraintLayout arguments would still compile
   * but would bind the wrong views.
   */
  private ItemRecallRecyclerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDel,
      @NonNull ImageView ivEdit, @NonNull ImageView ivIpImage, @NonNull ImageView ivMood,
      @NonNull ImageView ivSharp, @NonNull ShapedLinearLayout llMainContainer,
      @NonNull ConstraintLayout llRecallContainer, @NonNull RecyclerView recyclerImage,
      @NonNull RecyclerView recyclerTag, @NonNull ConstraintLayout topContainer,
      @NonNull ShapedTextView tvAiReply, @NonNull TextView tvContent,
      @NonNull ShapedTextView tvDate) {
    this.rootView = rootView;
    this.ivDel = ivDel;
    this.ivEdit = ivEdit;
    this.ivIpImage = ivIpImage;
    this.ivMood = ivMood;
    this.ivSharp = ivSharp;
    this.llMainContainer = llMainContainer;
    this.llRecallContainer = llRecallContainer;
    this.recyclerImage = recyclerImage;
    this.recyclerTag = recyclerTag;
    this.topContainer = topContainer;
    this.tvAiReply = tvAiReply;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecallRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecallRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params and leaves the view detached. It is
    // attached below only on request, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_recall_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecallRecyclerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // Lookups run from iv_del to tv_date in this order. For example, if iv_mood and tv_date are
      // both missing, the block is left at iv_mood and only that id is reported.
      id = R.id.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_ip_image;
      ImageView ivIpImage = ViewBindings.findChildViewById(rootView, id);
      if (ivIpImage == null) {
        break missingId;
      }

      id = R.id.iv_mood;
      ImageView ivMood = ViewBindings.findChildViewById(rootView, id);
      if (ivMood == null) {
        break missingId;
      }

      id = R.id.iv_sharp;
      ImageView ivSharp = ViewBindings.findChildViewById(rootView, id);
      if (ivSharp == null) {
        break missingId;
      }

      id = R.id.ll_main_container;
      ShapedLinearLayout llMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMainContainer == null) {
        break missingId;
      }

      id = R.id.ll_recall_container;
      ConstraintLayout llRecallContainer = ViewBindings.findChildViewById(rootView, id);
      if (llRecallContainer == null) {
        break missingId;
      }

      id = R.id.recycler_image;
      RecyclerView recyclerImage = ViewBindings.findChildViewById(rootView, id);
      if (recyclerImage == null) {
        break missingId;
      }

      id = R.id.recycler_tag;
      RecyclerView recyclerTag = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTag == null) {
        break missingId;
      }

      // top_container is fetched by id like the others. It is a child, not the root, even though
      // both are ConstraintLayout.
      id = R.id.top_container;
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.tv_ai_reply;
      ShapedTextView tvAiReply = ViewBindings.findChildViewById(rootView, id);
      if (tvAiReply == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_date;
      ShapedTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // The root is cast only after all thirteen lookups succeed. A root of another type fails
      // with ClassCastException here rather than with the missing-view error.
      return new ItemRecallRecyclerBinding((ConstraintLayout) rootView, ivDel, ivEdit, ivIpImage,
          ivMood, ivSharp, llMainContainer, llRecallContainer, recyclerImage, recyclerTag,
          topContainer, tvAiReply, tvContent, tvDate);
    }
    // Turns the numeric id left by the failed check into its resource name, so the exception tells
    // which of the thirteen children is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
