/*
 * Exposes the pop_perrmissions_require layout, a ConstraintLayout with an ImageView under
 * iv_ip_image and a TextView under tv_permissions_message. inflate builds the tree and bind
 * resolves both children. bind then returns the holder, or throws a NullPointerException naming
 * whichever ID it failed to find first.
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

import com.solnevik.emotionlog.R;

public final class PopPerrmissionsRequireBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIpImage;

  @NonNull
  public final TextView tvPermissionsMessage;

  private PopPerrmissionsRequireBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIpImage, @NonNull TextView tvPermissionsMessage) {
    this.rootView = rootView;
    this.ivIpImage = ivIpImage;
    this.tvPermissionsMessage = tvPermissionsMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopPerrmissionsRequireBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with a null parent and attachToParent false, so the view
    // has no parent and no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopPerrmissionsRequireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so root is always the inflated view. The optional attach
    // follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_perrmissions_require, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopPerrmissionsRequireBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Example: a layout with tv_permissions_message but no iv_ip_image breaks at the first check,
    // and the exception names iv_ip_image.
    missingId: {
      id = R.id.iv_ip_image;
      ImageView ivIpImage = ViewBindings.findChildViewById(rootView, id);
      if (ivIpImage == null) {
        break missingId;
      }

      id = R.id.tv_permissions_message;
      TextView tvPermissionsMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionsMessage == null) {
        break missingId;
      }

      return new PopPerrmissionsRequireBinding((ConstraintLayout) rootView, ivIpImage,
          tvPermissionsMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
