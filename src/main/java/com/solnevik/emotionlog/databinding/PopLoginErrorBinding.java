/*
 * Resolves the pop_login_error layout, a ConstraintLayout with three TTextView children under
 * iv_agree_and_continue, tv_content and tv_title. The inflate overloads create the tree and call
 * bind, which checks the IDs in that order and builds the holder only when all three are found.
 * Otherwise it throws a NullPointerException naming the missing ID.
 */
package com.solnevik.emotionlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.baselib.view.TTextView;
import com.solnevik.emotionlog.R;

public final class PopLoginErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup result is cast to TTextView when assigned in bind, so a view of another class under
   * R.id.iv_agree_and_continue fails there with ClassCastException.
   */
  @NonNull
  public final TTextView ivAgreeAndContinue;

  @NonNull
  public final TTextView tvContent;

  @NonNull
  public final TTextView tvTitle;

  private PopLoginErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TTextView ivAgreeAndContinue, @NonNull TTextView tvContent,
      @NonNull TTextView tvTitle) {
    this.rootView = rootView;
    this.ivAgreeAndContinue = ivAgreeAndContinue;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopLoginErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopLoginErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. Attaching happens below only on request, and in that case
    // parent must not be null.
    View root = inflater.inflate(R.layout.pop_login_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopLoginErrorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If tv_content is missing while iv_agree_and_continue is present, bind exits with id equal to
    // R.id.tv_content, and tv_title is never searched.
    missingId: {
      id = R.id.iv_agree_and_continue;
      TTextView ivAgreeAndContinue = ViewBindings.findChildViewById(rootView, id);
      if (ivAgreeAndContinue == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PopLoginErrorBinding((ConstraintLayout) rootView, ivAgreeAndContinue, tvContent,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
