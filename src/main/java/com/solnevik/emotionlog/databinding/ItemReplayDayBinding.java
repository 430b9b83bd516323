/*
 * Wraps the item_replay_day layout: a LinearLayout root holding an ImageView ivStar and a TextView
 * tvDayTitle. Inflation runs through the three-argument inflate into bind, which resolves both
 * children in a fixed order. It constructs the holder only when both exist; otherwise it throws,
 * naming the view it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.emotionlog.R;

/**
 * A view binding class for the layout {@code item_replay_day.xml}.
 */
public final class ItemReplayDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final TextView tvDayTitle;

  /**
   * Only bind calls this constructor, and only after it has found both children.
   */
  private ItemReplayDayBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivStar,
      @NonNull TextView tvDayTitle) {
    this.rootView = rootView;
    this.ivStar = ivStar;
    this.tvDayTitle = tvDayTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReplayDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReplayDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when a parent is given. A true attachToParent with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_replay_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReplayDayBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      // ivStar is checked first, so when both views are missing the message names iv_star.
      id = R.id.iv_star;
      ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      // Example: with iv_star present but tv_day_title absent, id is reassigned here, the break
      // fires below, and the message names tv_day_title.
      id = R.id.tv_day_title;
      TextView tvDayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDayTitle == null) {
        break missingId;
      }

      return new ItemReplayDayBinding((LinearLayout) rootView, ivStar, tvDayTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
