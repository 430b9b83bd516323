/*
 * Binds the item_qa_user layout: a ConstraintLayout root, a ShapedLinearLayout container and two
 * text views. inflate creates the tree and hands it to bind. bind casts the root first, then
 * resolves tv_container, tv_content and tv_name in that order. It returns one instance holding all
 * of them, or it throws on the first id it cannot find.
 */
package com.solnevik.emotionlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.baselib.view.shape.ShapedLinearLayout;
import com.solnevik.emotionlog.R;

public final class ItemQaUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root itself, so it and getRoot always refer to the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout llContainer;

  @NonNull
  public final ShapedLinearLayout tvContainer;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  private ItemQaUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llContainer, @NonNull ShapedLinearLayout tvContainer,
      @NonNull TextView tvContent, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.tvContainer = tvContainer;
    this.tvContent = tvContent;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQaUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQaUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params, and the view is attached afterwards when
    // asked. With attachToParent true, parent must therefore not be null.
    View root = inflater.inflate(R.layout.item_qa_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQaUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup. A root of the wrong type fails with ClassCastException
      // before any missing-view check can report an id.
      ConstraintLayout llContainer = (ConstraintLayout) rootView;

      id = R.id.tv_container;
      ShapedLinearLayout tvContainer = ViewBindings.findChildViewById(rootView, id);
      if (tvContainer == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemQaUserBinding((ConstraintLayout) rootView, llContainer, tvContainer, tvContent,
          tvName);
    }
    // If tv_content and tv_name are both absent, the block is left at the tv_content check, so
    // only tv_content's resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
