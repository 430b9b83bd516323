/*
 * Binds item_ai_chat_left, a row with an avatar, a second image view ivRemake and a ShapedTextView
 * for the content, to typed fields. inflate builds the tree and delegates to bind. bind finds
 * iv_avatar, iv_remake and tv_content in turn and builds the binding only when all three exist.
 * Otherwise it throws NullPointerException with the first missing id's resource name.
 */
package com.solnevik.emotionlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.baselib.view.shape.ShapedTextView;
import com.solnevik.emotionlog.R;

public final class ItemAiChatLeftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivRemake;

  @NonNull
  public final ShapedTextView tvContent;

  private ItemAiChatLeftBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivRemake, @NonNull ShapedTextView tvContent) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivRemake = ivRemake;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiChatLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiChatLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the layout's own root; if attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_ai_chat_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiChatLeftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_remake;
      ImageView ivRemake = ViewBindings.findChildViewById(rootView, id);
      if (ivRemake == null) {
        break missingId;
      }

      id = R.id.tv_content;
      // The lookup result is typed as ShapedTextView, so a view with tv_content of another class
      // fails with ClassCastException instead of a missing-id error.
      ShapedTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which throws ClassCastException if the layout's top
      // view is another type.
      return new ItemAiChatLeftBinding((ConstraintLayout) rootView, ivAvatar, ivRemake, tvContent);
    }
    // Only the first absent id is named, since the lookups stop at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
