/*
 * Binds the contact us layout to typed fields: a back button, a logo, a QR code image, a nickname
 * container, a top ConstraintLayout and a save ShapedTextView. bind locates each one by id and
 * builds the binding only when all six are present. inflate is a shortcut that inflates the layout
 * and then calls bind.
 */
package com.solnevik.emotionlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.baselib.view.shape.ShapedTextView;
import com.solnevik.emotionlog.R;

public final class ActivityContactUsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final LinearLayout llNickContainer;

  /**
   * Found by id inside the tree, so unlike the root it is a separate ConstraintLayout from
   * rootView.
   */
  @NonNull
  public final ConstraintLayout llTopContainer;

  @NonNull
  public final ShapedTextView tvSave;

  /**
   * Private; its only caller is bind, after every lookup has returned a non-null view.
   */
  private ActivityContactUsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivLogo, @NonNull ImageView ivQrcode, @NonNull LinearLayout llNickContainer,
      @NonNull ConstraintLayout llTopContainer, @NonNull ShapedTextView tvSave) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivLogo = ivLogo;
    this.ivQrcode = ivQrcode;
    this.llNickContainer = llNickContainer;
    this.llTopContainer = llTopContainer;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; false here means inflation itself never attaches the
    // root.
    View root = inflater.inflate(R.layout.activity_contact_us, parent, false);
    // parent must be non-null whenever this is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactUsBinding bind(@NonNull View rootView) {
    int id;
    // Each id is recorded before its lookup. A miss breaks out with id still pointing at that
    // view, and the views after it are not searched.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      ImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.ll_nick_container;
      LinearLayout llNickContainer = ViewBindings.findChildViewById(rootView, id);
      if (llNickContainer == null) {
        break missingId;
      }

      id = R.id.ll_top_container;
      ConstraintLayout llTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTopContainer == null) {
        break missingId;
      }

      id = R.id.tv_save;
      ShapedTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // rootView is cast here, so a root that is not a ConstraintLayout throws ClassCastException
      // even after all children were found.
      return new ActivityContactUsBinding((ConstraintLayout) rootView, ivBack, ivLogo, ivQrcode,
          llNickContainer, llTopContainer, tvSave);
    }
    // Converts the numeric id to its resource name, such as com.solnevik.emotionlog:id/iv_qrcode,
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
