/*
 * Holds direct references to the views of the crash_activity layout, so callers reach them as
 * fields instead of looking them up by ID. Both inflate overloads end in bind, which looks up each
 * required child once, in a fixed order, and fails on the first one that is absent. getRoot
 * returns the LinearLayout the binding was built from.
 */
package com.solnevik.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.foundation.R;

public final class CrashActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView IMGNull;

  @NonNull
  public final TextView dataNullTip;

  @NonNull
  public final Button moreInfoButton;

  @NonNull
  public final Button restartButton;

  @NonNull
  public final View viewBar;

  private CrashActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView IMGNull,
      @NonNull TextView dataNullTip, @NonNull Button moreInfoButton,
      @NonNull Button restartButton, @NonNull View viewBar) {
    this.rootView = rootView;
    this.IMGNull = IMGNull;
    this.dataNullTip = dataNullTip;
    this.moreInfoButton = moreInfoButton;
    this.restartButton = restartButton;
    this.viewBar = viewBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view afterwards, so the returned root is always the layout's
    // own root rather than the parent. parent must be non-null when attachToParent is true, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.crash_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrashActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets every failed lookup break to one shared error path. id always holds
    // the ID of the last lookup tried, which is the missing one.
    missingId: {
      id = R.id.IMG_null;
      ImageView IMGNull = ViewBindings.findChildViewById(rootView, id);
      if (IMGNull == null) {
        break missingId;
      }

      id = R.id.data_null_tip;
      TextView dataNullTip = ViewBindings.findChildViewById(rootView, id);
      if (dataNullTip == null) {
        break missingId;
      }

      id = R.id.more_info_button;
      Button moreInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoButton == null) {
        break missingId;
      }

      id = R.id.restart_button;
      Button restartButton = ViewBindings.findChildViewById(rootView, id);
      if (restartButton == null) {
        break missingId;
      }

      id = R.id.view_bar;
      View viewBar = ViewBindings.findChildViewById(rootView, id);
      if (viewBar == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's LinearLayout root; any other view type
      // throws ClassCastException once all children are found.
      return new CrashActivityBinding((LinearLayout) rootView, IMGNull, dataNullTip, moreInfoButton,
          restartButton, viewBar);
    }
    // Turns the numeric ID into its full resource name, such as one ending in id/view_bar, so the
    // message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
