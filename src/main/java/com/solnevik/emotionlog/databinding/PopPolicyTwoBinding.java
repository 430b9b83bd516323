/*
 * Gives typed access to the views of the pop_policy_two layout. The inflate overloads build the
 * view tree from that resource and pass it to bind. bind can also be called on a tree inflated
 * elsewhere. It looks up five required children by id and wraps them, with the root, in one holder
 * whose fields never change. If any lookup fails, bind stops at the first missing id and throws
 * instead of returning a partial binding.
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

import com.solnevik.baselib.view.shape.ShapedTextView;
import com.solnevik.emotionlog.R;

public final class PopPolicyTwoBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, as ViewBinding requires; its declared type means
   * bind only succeeds when the inflated root is itself a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapedTextView ivAgreeAndContinue;

  @NonNull
  public final ShapedTextView ivDisagree;

  @NonNull
  public final TextView tvAccept;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private PopPolicyTwoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapedTextView ivAgreeAndContinue, @NonNull ShapedTextView ivDisagree,
      @NonNull TextView tvAccept, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAgreeAndContinue = ivAgreeAndContinue;
    this.ivDisagree = ivDisagree;
    this.tvAccept = tvAccept;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopPolicyTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root gets no layout params from a container and comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopPolicyTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here because attachment is always false; the add
    // happens below. When attachToParent is true, parent must be non-null, since addView is called
    // on it.
    View root = inflater.inflate(R.layout.pop_policy_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopPolicyTwoBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // A failed lookup breaks out of this block while id still holds the id that failed, so the
    // message names the first missing view in lookup order. For example, if both tv_accept and
    // tv_title are absent, only tv_accept is reported.
    missingId: {
      id = R.id.iv_agree_and_continue;
      // findChildViewById searches the root's children, not the root itself, so an id set on the
      // root view would not be found.
      ShapedTextView ivAgreeAndContinue = ViewBindings.findChildViewById(rootView, id);
      if (ivAgreeAndContinue == null) {
        break missingId;
      }

      id = R.id.iv_disagree;
      ShapedTextView ivDisagree = ViewBindings.findChildViewById(rootView, id);
      if (ivDisagree == null) {
        break missingId;
      }

      id = R.id.tv_accept;
      TextView tvAccept = ViewBindings.findChildViewById(rootView, id);
      if (tvAccept == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups return non-null; a root that is not a ConstraintLayout
      // fails this cast with ClassCastException, not the missing-view error.
      return new PopPolicyTwoBinding((ConstraintLayout) rootView, ivAgreeAndContinue, ivDisagree,
          tvAccept, tvContent, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
