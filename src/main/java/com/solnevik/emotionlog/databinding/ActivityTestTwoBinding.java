/*
 * Binds the activity_test_two layout. inflate builds the view tree and passes its root to bind,
 * which requires a planet_image child and exposes the root under a second name. The resulting
 * holder is built only when every required view is found.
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

import com.solnevik.emotionlog.R;

public final class ActivityTestTwoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView planetImage;

  /**
   * Same object as rootView: bind takes it by casting the root, since child lookup never matches
   * the root itself.
   */
  @NonNull
  public final ConstraintLayout sceneRoot;

  private ActivityTestTwoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView planetImage,
      @NonNull ConstraintLayout sceneRoot) {
    this.rootView = rootView;
    this.planetImage = planetImage;
    this.sceneRoot = sceneRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; attachToParent decides whether the root is added
    // afterwards, so a null parent is allowed only when it is false.
    View root = inflater.inflate(R.layout.activity_test_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestTwoBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it still holds the failing id after the break.
    int id;
    missingId: {
      id = R.id.planet_image;
      ImageView planetImage = ViewBindings.findChildViewById(rootView, id);
      if (planetImage == null) {
        break missingId;
      }

      // Reached only after planet_image is found, so a missing child is reported before a wrong
      // root type would raise ClassCastException.
      ConstraintLayout sceneRoot = (ConstraintLayout) rootView;

      return new ActivityTestTwoBinding((ConstraintLayout) rootView, planetImage, sceneRoot);
    }
    // getResourceName turns the numeric id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
