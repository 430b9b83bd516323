/*
 * Binds item_add_record_tag's delete icon, its ShapedConstraintLayout container and its text view
 * to fields on one instance. inflate creates the tree and passes it to bind. bind looks up iv_del,
 * ll_container and tv_content in that order and throws at the first missing one, naming it by
 * resource name. The root is cast to ConstraintLayout and is reachable through getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.baselib.view.shape.ShapedConstraintLayout;
import com.solnevik.emotionlog.R;

public final class ItemAddRecordTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDel;

  /**
   * Typed as ShapedConstraintLayout, so a view with this id of another class makes bind fail with
   * ClassCastException at the assignment.
   */
  @NonNull
  public final ShapedConstraintLayout llContainer;

  @NonNull
  public final TextView tvContent;

  private ItemAddRecordTagBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDel,
      @NonNull ShapedConstraintLayout llContainer, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivDel = ivDel;
    this.llContainer = llContainer;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddRecordTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddRecordTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root matching layout params without adding it;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_add_record_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddRecordTagBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup id keeps that view's id, e.g. R.id.ll_container if the container is
    // absent, and control jumps past the return to the throw.
    missingId: {
      id = R.id.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.ll_container;
      ShapedConstraintLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed, so no field of the new binding is null.
      return new ItemAddRecordTagBinding((ConstraintLayout) rootView, ivDel, llContainer,
          tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
