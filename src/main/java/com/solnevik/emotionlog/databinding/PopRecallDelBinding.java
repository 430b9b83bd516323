/*
 * Wraps the pop_recall_del layout in a typed holder with a ShapedLinearLayout root and three
 * required children. The inflate overloads build the tree from that resource and hand it to bind,
 * which resolves each child by id. bind can also take a tree inflated elsewhere. It throws at the
 * first child it cannot find rather than return a partial binding.
 */
package com.solnevik.emotionlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.baselib.view.shape.ShapedLinearLayout;
import com.solnevik.baselib.view.shape.ShapedTextView;
import com.solnevik.emotionlog.R;

public final class PopRecallDelBinding implements ViewBinding {
  @NonNull
  private final ShapedLinearLayout rootView;

  @NonNull
  public final TextView edtInput;

  @NonNull
  public final ShapedTextView tvCancel;

  @NonNull
  public final ShapedTextView tvConfirm;

  /**
   * Private, so instances come only from bind, after every field has been checked as non-null.
   */
  private PopRecallDelBinding(@NonNull ShapedLinearLayout rootView, @NonNull TextView edtInput,
      @NonNull ShapedTextView tvCancel, @NonNull ShapedTextView tvConfirm) {
    this.rootView = rootView;
    this.edtInput = edtInput;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ShapedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopRecallDelBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attachment give a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopRecallDelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here so the parent only contributes layout params; when
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.pop_recall_del, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopRecallDelBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Lookups run in the order edt_input, tv_cancel, tv_confirm; the first null breaks out with id
    // set to that view. A layout lacking both buttons therefore reports tv_cancel.
    missingId: {
      id = R.id.edt_input;
      TextView edtInput = ViewBindings.findChildViewById(rootView, id);
      if (edtInput == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      ShapedTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      ShapedTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Only the children were checked above; the root itself must be a ShapedLinearLayout for
      // this cast to pass.
      return new PopRecallDelBinding((ShapedLinearLayout) rootView, edtInput, tvCancel, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
