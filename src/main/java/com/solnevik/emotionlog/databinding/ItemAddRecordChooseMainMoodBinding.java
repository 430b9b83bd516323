/*
 * Binds the item_add_record_choose_main_mood layout, whose one required child is the PAGView
 * pag_mood, to a typed field. inflate builds the tree and passes it to bind. bind looks up
 * pag_mood and, if it is found, casts the root to ConstraintLayout and builds the binding; if it
 * is absent, bind throws NullPointerException naming pag_mood.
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

import org.libpag.PAGView;

public final class ItemAddRecordChooseMainMoodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PAGView pagMood;

  private ItemAddRecordChooseMainMoodBinding(@NonNull ConstraintLayout rootView,
      @NonNull PAGView pagMood) {
    this.rootView = rootView;
    this.pagMood = pagMood;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddRecordChooseMainMoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddRecordChooseMainMoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false, so the layout root is what gets bound; with attachToParent true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_add_record_choose_main_mood, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddRecordChooseMainMoodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pag_mood;
      PAGView pagMood = ViewBindings.findChildViewById(rootView, id);
      if (pagMood == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new ItemAddRecordChooseMainMoodBinding((ConstraintLayout) rootView, pagMood);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
