/*
 * Binds item_ai_chat_top to typed fields: a PAGView, a top image, a RecyclerView for tags and
 * three text views, one of them a ShapedTextView for the record count. inflate builds the tree and
 * passes it to bind. bind looks up each child in a fixed order and stops at the first one that is
 * absent, throwing NullPointerException with that id's resource name. llContainer is not looked
 * up: it is the root itself, so it and getRoot() are the same ConstraintLayout. A binding is built
 * only after every lookup succeeds.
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

import com.solnevik.baselib.view.shape.ShapedTextView;
import com.solnevik.emotionlog.R;

import org.libpag.PAGView;

public final class ItemAiChatTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A PAGView even though its name suggests an image view, so callers must treat it as a PAGView.
   */
  @NonNull
  public final PAGView ivExpressionId;

  @NonNull
  public final ImageView ivTop;

  /**
   * Set by bind to the root view itself rather than found by id, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout llContainer;

  @NonNull
  public final RecyclerView rlTag;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final ShapedTextView tvRecordCount;

  @NonNull
  public final TextView tvTime;

  private ItemAiChatTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull PAGView ivExpressionId, @NonNull ImageView ivTop,
      @NonNull ConstraintLayout llContainer, @NonNull RecyclerView rlTag,
      @NonNull TextView tvContent, @NonNull ShapedTextView tvRecordCount,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivExpressionId = ivExpressionId;
    this.ivTop = ivTop;
    this.llContainer = llContainer;
    this.rlTag = rlTag;
    this.tvContent = tvContent;
    this.tvRecordCount = tvRecordCount;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiChatTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiChatTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the layout root is bound; attaching is done by hand and then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_ai_chat_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiChatTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, and only the first missing one is reported; e.g. with iv_top
      // and tv_time both absent, only iv_top is named.
      id = R.id.iv_expression_id;
      PAGView ivExpressionId = ViewBindings.findChildViewById(rootView, id);
      if (ivExpressionId == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      // No lookup: the root is cast and reused, which throws ClassCastException if the layout root
      // is not a ConstraintLayout.
      ConstraintLayout llContainer = (ConstraintLayout) rootView;

      id = R.id.rl_tag;
      // Typed as RecyclerView, so a view with rl_tag of another class fails with
      // ClassCastException here.
      RecyclerView rlTag = ViewBindings.findChildViewById(rootView, id);
      if (rlTag == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_record_count;
      ShapedTextView tvRecordCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordCount == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as llContainer, so both refer to one view.
      return new ItemAiChatTopBinding((ConstraintLayout) rootView, ivExpressionId, ivTop,
          llContainer, rlTag, tvContent, tvRecordCount, tvTime);
    }
    // getResourceName converts the failing id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
