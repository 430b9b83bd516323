/*
 * Binds the fragment_add_record_step_1 layout, whose root is a LinearLayout holding five
 * ConstraintLayout rows, five PAGView children and a ShapedTextView. inflate builds the tree and
 * hands its root to bind. bind looks up all eleven children by id in a fixed order, and every one
 * of them is required. The first missing child stops the search and raises a NullPointerException
 * that names it, so an instance exists only when every field is set.
 */
package com.solnevik.emotionlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.baselib.view.shape.ShapedTextView;
import com.solnevik.emotionlog.R;

import org.libpag.PAGView;

public final class FragmentAddRecordStep1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout llMoodAngry;

  @NonNull
  public final ConstraintLayout llMoodHappy;

  @NonNull
  public final ConstraintLayout llMoodNeutral;

  @NonNull
  public final ConstraintLayout llMoodVeryAngry;

  @NonNull
  public final ConstraintLayout llMoodVeryHappy;

  @NonNull
  public final PAGView pagMoodAngry;

  @NonNull
  public final PAGView pagMoodHappy;

  @NonNull
  public final PAGView pagMoodNeutral;

  @NonNull
  public final PAGView pagMoodVeryAngry;

  @NonNull
  public final PAGView pagMoodVeryHappy;

  @NonNull
  public final ShapedTextView tvTime;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after every
   * lookup has returned non-null.
   */
  private FragmentAddRecordStep1Binding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout llMoodAngry, @NonNull ConstraintLayout llMoodHappy,
      @NonNull ConstraintLayout llMoodNeutral, @NonNull ConstraintLayout llMoodVeryAngry,
      @NonNull ConstraintLayout llMoodVeryHappy, @NonNull PAGView pagMoodAngry,
      @NonNull PAGView pagMoodHappy, @NonNull PAGView pagMoodNeutral,
      @NonNull PAGView pagMoodVeryAngry, @NonNull PAGView pagMoodVeryHappy,
      @NonNull ShapedTextView tvTime) {
    this.rootView = rootView;
    this.llMoodAngry = llMoodAngry;
    this.llMoodHappy = llMoodHappy;
    this.llMoodNeutral = llMoodNeutral;
    this.llMoodVeryAngry = llMoodVeryAngry;
    this.llMoodVeryHappy = llMoodVeryHappy;
    this.pagMoodAngry = pagMoodAngry;
    this.pagMoodHappy = pagMoodHappy;
    this.pagMoodNeutral = pagMoodNeutral;
    this.pagMoodVeryAngry = pagMoodVeryAngry;
    this.pagMoodVeryHappy = pagMoodVeryHappy;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddRecordStep1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddRecordStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, then added to the parent only if asked; passing a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_add_record_step_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddRecordStep1Binding bind(@NonNull View rootView) {
    // Kept outside the labeled block so its last value, the id of the failing lookup, survives the
    // break.
    int id;
    missingId: {
      // Lookups run in this fixed order, and only the first missing view is reported. For example,
      // if both ll_mood_happy and tv_time are absent, the exception names ll_mood_happy and
      // tv_time is never checked.
      id = R.id.ll_mood_angry;
      ConstraintLayout llMoodAngry = ViewBindings.findChildViewById(rootView, id);
      if (llMoodAngry == null) {
        break missingId;
      }

      id = R.id.ll_mood_happy;
      ConstraintLayout llMoodHappy = ViewBindings.findChildViewById(rootView, id);
      if (llMoodHappy == null) {
        break missingId;
      }

      id = R.id.ll_mood_neutral;
      ConstraintLayout llMoodNeutral = ViewBindings.findChildViewById(rootView, id);
      if (llMoodNeutral == null) {
        break missingId;
      }

      id = R.id.ll_mood_very_angry;
      ConstraintLayout llMoodVeryAngry = ViewBindings.findChildViewById(rootView, id);
      if (llMoodVeryAngry == null) {
        break missingId;
      }

      id = R.id.ll_mood_very_happy;
      ConstraintLayout llMoodVeryHappy = ViewBindings.findChildViewById(rootView, id);
      if (llMoodVeryHappy == null) {
        break missingId;
      }

      // Each PAGView lookup is typed by the assignment, so a view with this id but of another
      // class fails with ClassCastException instead of this null check.
      id = R.id.pag_mood_angry;
      PAGView pagMoodAngry = ViewBindings.findChildViewById(rootView, id);
      if (pagMoodAngry == null) {
        break missingId;
      }

      id = R.id.pag_mood_happy;
      PAGView pagMoodHappy = ViewBindings.findChildViewById(rootView, id);
      if (pagMoodHappy == null) {
        break missingId;
      }

      id = R.id.pag_mood_neutral;
      PAGView pagMoodNeutral = ViewBindings.findChildViewById(rootView, id);
      if (pagMoodNeutral == null) {
        break missingId;
      }

      id = R.id.pag_mood_very_angry;
      PAGView pagMoodVeryAngry = ViewBindings.findChildViewById(rootView, id);
      if (pagMoodVeryAngry == null) {
        break missingId;
      }

      id = R.id.pag_mood_very_happy;
      PAGView pagMoodVeryHappy = ViewBindings.findChildViewById(rootView, id);
      if (pagMoodVeryHappy == null) {
        break missingId;
      }

      // Last required child. Only once it is found is the constructor reached.
      id = R.id.tv_time;
      ShapedTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root cast runs only after all eleven children are found, so a root that is not a
      // LinearLayout throws ClassCastException here rather than the missing-view exception.
      return new FragmentAddRecordStep1Binding((LinearLayout) rootView, llMoodAngry, llMoodHappy,
          llMoodNeutral, llMoodVeryAngry, llMoodVeryHappy, pagMoodAngry, pagMoodHappy,
          pagMoodNeutral, pagMoodVeryAngry, pagMoodVeryHappy, tvTime);
    }
    // The name comes back in the form package:id/entry. If tv_time is missing, the message is the
    // fixed prefix followed by that name with tv_time as the entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
