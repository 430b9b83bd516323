/*
 * Binds the sky layout, a ConstraintLayout root holding a StarSkyView, and exposes the root both
 * through getRoot() and as llContentContainer. bind has a single lookup, for the sky view, and
 * throws naming its id when it is absent.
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

import com.solnevik.emotionlog.R;
import com.solnevik.emotionlog.view.sky.StarSkyView;

public final class FragmentSkyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout llContentContainer;

  @NonNull
  public final StarSkyView sky;

  private FragmentSkyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llContentContainer, @NonNull StarSkyView sky) {
    this.rootView = rootView;
    this.llContentContainer = llContentContainer;
    this.sky = sky;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSkyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSkyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null for addView. With false, a given parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_sky, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSkyBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // The cast runs before the lookup, so a root of the wrong type throws ClassCastException
      // before any missing-view check. The same object then backs both the root and the container.
      ConstraintLayout llContentContainer = (ConstraintLayout) rootView;

      id = R.id.sky;
      StarSkyView sky = ViewBindings.findChildViewById(rootView, id);
      if (sky == null) {
        break missingId;
      }

      return new FragmentSkyBinding((ConstraintLayout) rootView, llContentContainer, sky);
    }
    // id can only be R.id.sky here, because that is the one lookup that can break out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
