/*
 * Binds the fragment_add_record_step_2 layout, whose root is a NestedScrollView containing two
 * sections, each with an add icon, a container, a RecyclerView and a title, inside a scroll
 * content layout. inflate builds the tree and passes its root to bind. bind checks nine children
 * by id in a fixed order and also exposes the root itself as scrollContent. Any missing child
 * aborts the binding with a NullPointerException naming the first one not found.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.emotionlog.R;

public final class FragmentAddRecordStep2Binding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ivAddHappened;

  @NonNull
  public final ImageView ivAddMood;

  @NonNull
  public final LinearLayout llHappenedContainer;

  @NonNull
  public final LinearLayout llMoodContainer;

  @NonNull
  public final LinearLayout llScrollContent;

  @NonNull
  public final RecyclerView recyclerHappened;

  @NonNull
  public final RecyclerView recyclerMood;

  /**
   * Same object as rootView, taken by cast in bind rather than by id lookup.
   */
  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final TextView tvHappenedTitle;

  @NonNull
  public final TextView tvMoodTitle;

  /**
   * Private constructor: instances come only from bind, after every child has been found.
   */
  private FragmentAddRecordStep2Binding(@NonNull NestedScrollView rootView,
      @NonNull ImageView ivAddHappened, @NonNull ImageView ivAddMood,
      @NonNull LinearLayout llHappenedContainer, @NonNull LinearLayout llMoodContainer,
      @NonNull LinearLayout llScrollContent, @NonNull RecyclerView recyclerHappened,
      @NonNull RecyclerView recyclerMood, @NonNull NestedScrollView scrollContent,
      @NonNull TextView tvHappenedTitle, @NonNull TextView tvMoodTitle) {
    this.rootView = rootView;
    this.ivAddHappened = ivAddHappened;
    this.ivAddMood = ivAddMood;
    this.llHappenedContainer = llHappenedContainer;
    this.llMoodContainer = llMoodContainer;
    this.llScrollContent = llScrollContent;
    this.recyclerHappened = recyclerHappened;
    this.recyclerMood = recyclerMood;
    this.scrollContent = scrollContent;
    this.tvHappenedTitle = tvHappenedTitle;
    this.tvMoodTitle = tvMoodTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddRecordStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddRecordStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the optional add to the parent follows, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_add_record_step_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddRecordStep2Binding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the failure path after the block can name it.
    int id;
    missingId: {
      // Children are checked in this order, and the first one missing is the only one reported.
      id = R.id.iv_add_happened;
      ImageView ivAddHappened = ViewBindings.findChildViewById(rootView, id);
      if (ivAddHappened == null) {
        break missingId;
      }

      id = R.id.iv_add_mood;
      ImageView ivAddMood = ViewBindings.findChildViewById(rootView, id);
      if (ivAddMood == null) {
        break missingId;
      }

      id = R.id.ll_happened_container;
      LinearLayout llHappenedContainer = ViewBindings.findChildViewById(rootView, id);
      if (llHappenedContainer == null) {
        break missingId;
      }

      id = R.id.ll_mood_container;
      LinearLayout llMoodContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMoodContainer == null) {
        break missingId;
      }

      id = R.id.ll_scroll_content;
      LinearLayout llScrollContent = ViewBindings.findChildViewById(rootView, id);
      if (llScrollContent == null) {
        break missingId;
      }

      id = R.id.recycler_happened;
      RecyclerView recyclerHappened = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHappened == null) {
        break missingId;
      }

      id = R.id.recycler_mood;
      RecyclerView recyclerMood = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMood == null) {
        break missingId;
      }

      // The root is cast here, between the lookups. If the root is not a NestedScrollView,
      // ClassCastException is thrown only after the seven earlier children are found and before
      // the two titles are checked.
      NestedScrollView scrollContent = (NestedScrollView) rootView;

      // The title lookups come after the root cast, so a wrong root type hides a missing title.
      id = R.id.tv_happened_title;
      TextView tvHappenedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHappenedTitle == null) {
        break missingId;
      }

      id = R.id.tv_mood_title;
      TextView tvMoodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMoodTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as scrollContent, so both fields refer
      // to one view.
      return new FragmentAddRecordStep2Binding((NestedScrollView) rootView, ivAddHappened, ivAddMood,
          llHappenedContainer, llMoodContainer, llScrollContent, recyclerHappened, recyclerMood,
          scrollContent, tvHappenedTitle, tvMoodTitle);
    }
    // Resolves the numeric id of the first missing child to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
