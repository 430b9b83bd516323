/*
 * Binds the item_recall_calendar_day layout: a ConstraintLayout root with an iv_mood image and a
 * tv_day text view. inflate builds the tree and passes it to bind. bind finds both children, casts
 * the root and returns them together. Otherwise it stops at the first absent id and throws
 * NullPointerException carrying that id's resource name.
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

public final class ItemRecallCalendarDayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMood;

  @NonNull
  public final TextView tvDay;

  private ItemRecallCalendarDayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMood, @NonNull TextView tvDay) {
    this.rootView = rootView;
    this.ivMood = ivMood;
    this.tvDay = tvDay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecallCalendarDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecallCalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, using parent only for layout params, and is added to parent
    // only when attachToParent is true. That case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_recall_calendar_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecallCalendarDayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // iv_mood is checked before tv_day. If both are missing, the message names iv_mood.
      id = R.id.iv_mood;
      ImageView ivMood = ViewBindings.findChildViewById(rootView, id);
      if (ivMood == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      // The cast follows the child lookups. A root that is not a ConstraintLayout fails with
      // ClassCastException even when both children exist.
      return new ItemRecallCalendarDayBinding((ConstraintLayout) rootView, ivMood, tvDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
