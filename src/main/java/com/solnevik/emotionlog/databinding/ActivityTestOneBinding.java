/*
 * Binds the activity_test_one layout to typed fields. inflate builds the view tree and passes its
 * root to bind, which gathers the root and the planet_image child into a holder with final fields.
 * Callers keep that holder and reach views through its fields or getRoot.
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

public final class ActivityTestOneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout llRoot;

  @NonNull
  public final ImageView planetImage;

  private ActivityTestOneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llRoot, @NonNull ImageView planetImage) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.planetImage = planetImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so it can supply layout parameters, but attach is false so the add
    // happens only on the next line. attachToParent true with a null parent fails there with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_test_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestOneBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException before a missing child can be reported. findChildViewById searches only
    // below the root, which is why the root is taken by cast.
    ConstraintLayout llRoot = (ConstraintLayout) rootView;

    int id;
    // The labeled block leaves id holding the lookup that failed, so the code after the block can
    // name that resource in the exception.
    missingId: {
      id = R.id.planet_image;
      ImageView planetImage = ViewBindings.findChildViewById(rootView, id);
      if (planetImage == null) {
        break missingId;
      }

      return new ActivityTestOneBinding((ConstraintLayout) rootView, llRoot, planetImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
