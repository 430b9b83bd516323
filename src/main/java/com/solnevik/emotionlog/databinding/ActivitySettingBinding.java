/*
 * Binds the activity_setting layout: a back icon, three row containers, a top container, an app
 * version text and a shaped logout text become typed final fields. Both inflate overloads end in
 * bind. bind looks up the seven children in a fixed order and builds the object only when all are
 * present, so every field of a returned binding is non-null. A missing id ends bind with a
 * NullPointerException naming it.
 */
package com.solnevik.emotionlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.baselib.view.shape.ShapedTextView;
import com.solnevik.emotionlog.R;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Private. Exposed only through getRoot, and bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llCancelContainer;

  @NonNull
  public final LinearLayout llPrivateContainer;

  @NonNull
  public final LinearLayout llProtocolContainer;

  @NonNull
  public final ConstraintLayout llTopContainer;

  @NonNull
  public final TextView tvAppVersion;

  /**
   * Must be a ShapedTextView in the layout. tvAppVersion above only needs to be a TextView. A
   * mismatch throws ClassCastException at the assignment in bind.
   */
  @NonNull
  public final ShapedTextView tvLogout;

  /**
   * bind is the only caller. Four arguments share the LinearLayout or ConstraintLayout types, so
   * the order in bind's call must match this list or views end up in the wrong fields.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout llCancelContainer, @NonNull LinearLayout llPrivateContainer,
      @NonNull LinearLayout llProtocolContainer, @NonNull ConstraintLayout llTopContainer,
      @NonNull TextView tvAppVersion, @NonNull ShapedTextView tvLogout) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llCancelContainer = llCancelContainer;
    this.llPrivateContainer = llPrivateContainer;
    this.llProtocolContainer = llProtocolContainer;
    this.llTopContainer = llTopContainer;
    this.tvAppVersion = tvAppVersion;
    this.tvLogout = tvLogout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no LayoutParams come from the root's layout_ attributes and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, which bind needs. The parent only
    // supplies LayoutParams. If attachToParent is true, parent must not be null, or addView throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in declaration order. The first null leaves the block with id set to that view,
    // so only the earliest missing one is reported.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_cancel_container;
      LinearLayout llCancelContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCancelContainer == null) {
        break missingId;
      }

      id = R.id.ll_private_container;
      LinearLayout llPrivateContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPrivateContainer == null) {
        break missingId;
      }

      id = R.id.ll_protocol_container;
      LinearLayout llProtocolContainer = ViewBindings.findChildViewById(rootView, id);
      if (llProtocolContainer == null) {
        break missingId;
      }

      id = R.id.ll_top_container;
      ConstraintLayout llTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTopContainer == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      ShapedTextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivitySettingBinding((ConstraintLayout) rootView, ivBack, llCancelContainer,
          llPrivateContainer, llProtocolContainer, llTopContainer, tvAppVersion, tvLogout);
    }
    // The numeric id is turned into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
