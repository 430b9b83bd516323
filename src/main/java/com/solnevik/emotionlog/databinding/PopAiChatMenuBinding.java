/*
 * Holds the three LikeView children of the pop_ai_chat_menu layout, found under iv_copy,
 * iv_dislike and iv_like, together with the LinearLayout at the top of that layout. Instances come
 * only from bind, reached directly or through either inflate overload. Each field is therefore set
 * exactly once and is never null.
 */
package com.solnevik.emotionlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaren.lib.view.LikeView;
import com.solnevik.emotionlog.R;

public final class PopAiChatMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LikeView ivCopy;

  @NonNull
  public final LikeView ivDislike;

  @NonNull
  public final LikeView ivLike;

  private PopAiChatMenuBinding(@NonNull LinearLayout rootView, @NonNull LikeView ivCopy,
      @NonNull LikeView ivDislike, @NonNull LikeView ivLike) {
    this.rootView = rootView;
    this.ivCopy = ivCopy;
    this.ivDislike = ivDislike;
    this.ivLike = ivLike;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopAiChatMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopAiChatMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater read layout params from it without attaching. Adding to
    // the parent happens on the next line, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_ai_chat_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopAiChatMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A labeled block stands in for a chain of returns: any null lookup jumps past the constructor
    // call to the exception code, with id set to the missing view's ID.
    missingId: {
      id = R.id.iv_copy;
      LikeView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.iv_dislike;
      LikeView ivDislike = ViewBindings.findChildViewById(rootView, id);
      if (ivDislike == null) {
        break missingId;
      }

      id = R.id.iv_like;
      LikeView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root passed to bind is not a LinearLayout.
      return new PopAiChatMenuBinding((LinearLayout) rootView, ivCopy, ivDislike, ivLike);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
