/*
 * Gives typed access to the item_book_directory layout: a title image, a title row with its text,
 * and a RecyclerView, all under a ShapedRelativeLayout root. inflate creates the tree and
 * delegates to bind. bind looks up four children in a fixed order and either returns a fully
 * populated instance or throws naming the first absent id. A successful result never has a null
 * field, so callers can use every view without checks.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.baselib.view.shape.ShapedRelativeLayout;
import com.solnevik.emotionlog.R;

public final class ItemBookDirectoryBinding implements ViewBinding {
  @NonNull
  private final ShapedRelativeLayout rootView;

  @NonNull
  public final ImageView ivTitleBg;

  /**
   * This is the root view itself, not a child, so it is always identical to the object returned by
   * getRoot.
   */
  @NonNull
  public final ShapedRelativeLayout rlContainer;

  @NonNull
  public final RecyclerView rlContent;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvTitle;

  private ItemBookDirectoryBinding(@NonNull ShapedRelativeLayout rootView,
      @NonNull ImageView ivTitleBg, @NonNull ShapedRelativeLayout rlContainer,
      @NonNull RecyclerView rlContent, @NonNull RelativeLayout rlTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivTitleBg = ivTitleBg;
    this.rlContainer = rlContainer;
    this.rlContent = rlContent;
    this.rlTitle = rlTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapedRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookDirectoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookDirectoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params, and attachToRoot
    // stays false. Attaching happens in the next step, which calls addView on parent, so a null
    // parent with attachToParent true cannot work.
    View root = inflater.inflate(R.layout.item_book_directory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookDirectoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.iv_title_bg;
      ImageView ivTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBg == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root of another type throws ClassCastException
      // here, after iv_title_bg has already been found.
      ShapedRelativeLayout rlContainer = (ShapedRelativeLayout) rootView;

      id = R.id.rl_content;
      RecyclerView rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemBookDirectoryBinding((ShapedRelativeLayout) rootView, ivTitleBg, rlContainer,
          rlContent, rlTitle, tvTitle);
    }
    // Turns the numeric id into its resource name, so the message names the view. For example, if
    // rl_content and tv_title are both missing, id still holds rl_content's value when the block
    // is left, and the message names rl_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
