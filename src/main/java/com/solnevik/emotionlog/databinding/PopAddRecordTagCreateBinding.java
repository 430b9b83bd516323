/*
 * Ties the pop_add_record_tag_create layout to one object: an EditText, a counter TextView, and
 * cancel and confirm ShapedTextViews, each reached through a final field. inflate builds the tree
 * from the layout resource and always finishes in bind, which checks all four IDs in turn. The
 * same bind can also wrap a tree inflated elsewhere, as long as its top view is a
 * ShapedLinearLayout.
 */
package com.solnevik.emotionlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.baselib.view.shape.ShapedLinearLayout;
import com.solnevik.baselib.view.shape.ShapedTextView;
import com.solnevik.emotionlog.R;

public final class PopAddRecordTagCreateBinding implements ViewBinding {
  @NonNull
  private final ShapedLinearLayout rootView;

  /**
   * This is the entry field found under R.id.edt_input. tvInputCount is a separate TextView, and
   * nothing in this class links the two.
   */
  @NonNull
  public final EditText edtInput;

  @NonNull
  public final ShapedTextView tvCancel;

  @NonNull
  public final ShapedTextView tvConfirm;

  @NonNull
  public final TextView tvInputCount;

  private PopAddRecordTagCreateBinding(@NonNull ShapedLinearLayout rootView,
      @NonNull EditText edtInput, @NonNull ShapedTextView tvCancel,
      @NonNull ShapedTextView tvConfirm, @NonNull TextView tvInputCount) {
    this.rootView = rootView;
    this.edtInput = edtInput;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvInputCount = tvInputCount;
  }

  @Override
  @NonNull
  public ShapedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopAddRecordTagCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopAddRecordTagCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater so that root is the inflated view, then adds it to
    // parent only on request; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_add_record_tag_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopAddRecordTagCreateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run edt_input, tv_cancel, tv_confirm, tv_input_count. The first one that returns
    // null breaks out with id still holding its ID, and the later lookups are skipped.
    missingId: {
      id = R.id.edt_input;
      EditText edtInput = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_input_count;
      TextView tvInputCount = ViewBindings.findChildViewById(rootView, id);
      if (tvInputCount == null) {
        break missingId;
      }

      return new PopAddRecordTagCreateBinding((ShapedLinearLayout) rootView, edtInput, tvCancel,
          tvConfirm, tvInputCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
