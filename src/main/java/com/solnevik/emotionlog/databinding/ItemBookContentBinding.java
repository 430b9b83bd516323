/*
 * Holds typed references to the views of the item_book_content layout, so callers can use fields
 * instead of looking views up by id. The inflate overloads build the view tree from that layout
 * and hand it to bind. bind checks that each required child exists, casts the root to LinearLayout
 * and packs everything into one immutable instance. bind can also be called directly on a tree
 * that was inflated elsewhere.
 */
package com.solnevik.emotionlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.baselib.view.shape.ShapedButton;
import com.solnevik.emotionlog.R;

public final class ItemBookContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind assigns the cast root here instead of
   * looking up a child, so changes made through either field affect one view.
   */
  @NonNull
  public final LinearLayout rlContainer;

  @NonNull
  public final ShapedButton sbBtn;

  @NonNull
  public final TextView tvContent;

  private ItemBookContentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rlContainer,
      @NonNull ShapedButton sbBtn, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.rlContainer = rlContainer;
    this.sbBtn = sbBtn;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without attaching the view. The view is added below only on request, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_book_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      LinearLayout rlContainer = (LinearLayout) rootView;

      id = R.id.sb_btn;
      ShapedButton sbBtn = ViewBindings.findChildViewById(rootView, id);
      if (sbBtn == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new ItemBookContentBinding((LinearLayout) rootView, rlContainer, sbBtn, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The checks run sb_btn first and then tv_content. If both are absent, the message names only
    // sb_btn.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
