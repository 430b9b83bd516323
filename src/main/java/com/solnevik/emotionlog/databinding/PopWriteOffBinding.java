/*
 * Wraps the pop_write_off layout in a typed holder with a ShapedLinearLayout root, one text view
 * and two shaped text views. The inflate overloads create the tree from that resource and give it
 * to bind, which looks up each child by id. bind can also take an already inflated tree. The first
 * child it cannot find makes it throw, so no binding is returned with empty fields.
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

public final class PopWriteOffBinding implements ViewBinding {
  @NonNull
  private final ShapedLinearLayout rootView;

  @NonNull
  public final TextView edtInput;

  @NonNull
  public final ShapedTextView tvCancel;

  @NonNull
  public final ShapedTextView tvConfirm;

  /**
   * Private constructor; only bind creates instances, after checking every child.
   */
  private PopWriteOffBinding(@NonNull ShapedLinearLayout rootView, @NonNull TextView edtInput,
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
  public static PopWriteOffBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWriteOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachment off takes its layout params only; if attachToParent is true,
    // parent must be non-null because addView is called next.
    View root = inflater.inflate(R.layout.pop_write_off, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWriteOffBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // A null result breaks out with id set to the view that was missing, and lookups go edt_input,
    // tv_cancel, tv_confirm. So a layout missing only tv_confirm reports tv_confirm, while one
    // missing all three reports edt_input.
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

      // The root is not checked by the lookups, so this cast requires it to actually be a
      // ShapedLinearLayout.
      return new PopWriteOffBinding((ShapedLinearLayout) rootView, edtInput, tvCancel, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
