/*
 * Collects the views of the chat replay emotion screen: a text input and its container, a back
 * button, three PAGViews, a RecyclerView and a ShapedTextView, plus the root ConstraintLayout.
 * Instances come only from bind, which callers reach either directly with an inflated tree or
 * through inflate, which inflates the layout first. bind checks the required children in
 * declaration order and throws NullPointerException naming the first one it cannot find, so it
 * never returns a partly filled binding.
 */
package com.solnevik.emotionlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.baselib.view.shape.ShapedTextView;
import com.solnevik.emotionlog.R;

import org.libpag.PAGView;

public final class ActivityChatReplayEmotionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llContainer;

  /**
   * Assigned the root view itself rather than a looked-up child, so this field and getRoot() are
   * the same object.
   */
  @NonNull
  public final ConstraintLayout llContentContainer;

  @NonNull
  public final LinearLayout llInputContainer;

  @NonNull
  public final PAGView pagAni;

  @NonNull
  public final PAGView pagBg;

  @NonNull
  public final PAGView pagLight;

  @NonNull
  public final RecyclerView rl;

  @NonNull
  public final ShapedTextView tvExitOrComplete;

  private ActivityChatReplayEmotionBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etInput, @NonNull ImageView ivBack, @NonNull LinearLayout llContainer,
      @NonNull ConstraintLayout llContentContainer, @NonNull LinearLayout llInputContainer,
      @NonNull PAGView pagAni, @NonNull PAGView pagBg, @NonNull PAGView pagLight,
      @NonNull RecyclerView rl, @NonNull ShapedTextView tvExitOrComplete) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivBack = ivBack;
    this.llContainer = llContainer;
    this.llContentContainer = llContentContainer;
    this.llInputContainer = llInputContainer;
    this.pagAni = pagAni;
    this.pagBg = pagBg;
    this.pagLight = pagLight;
    this.rl = rl;
    this.tvExitOrComplete = tvExitOrComplete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatReplayEmotionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root receives no container layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatReplayEmotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater never attaches the root; the optional addView below does
    // that instead.
    View root = inflater.inflate(R.layout.activity_chat_replay_emotion, parent, false);
    // A true value with a null parent ends in NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatReplayEmotionBinding bind(@NonNull View rootView) {
    int id;
    // The assignment to id comes before each lookup so the fallback after this block can report
    // which child was missing. The first miss ends the search.
    missingId: {
      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      // This cast sits between lookups but performs none, so id still names ll_container here. A
      // wrong root type raises ClassCastException rather than the missing-view error.
      ConstraintLayout llContentContainer = (ConstraintLayout) rootView;

      id = R.id.ll_input_container;
      LinearLayout llInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (llInputContainer == null) {
        break missingId;
      }

      id = R.id.pag_ani;
      PAGView pagAni = ViewBindings.findChildViewById(rootView, id);
      if (pagAni == null) {
        break missingId;
      }

      id = R.id.pag_bg;
      PAGView pagBg = ViewBindings.findChildViewById(rootView, id);
      if (pagBg == null) {
        break missingId;
      }

      id = R.id.pag_light;
      PAGView pagLight = ViewBindings.findChildViewById(rootView, id);
      if (pagLight == null) {
        break missingId;
      }

      id = R.id.rl;
      RecyclerView rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.tv_exit_or_complete;
      ShapedTextView tvExitOrComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvExitOrComplete == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts refer to the same view.
      return new ActivityChatReplayEmotionBinding((ConstraintLayout) rootView, etInput, ivBack,
          llContainer, llContentContainer, llInputContainer, pagAni, pagBg, pagLight, rl,
          tvExitOrComplete);
    }
    // With et_input absent, for example, the message becomes Missing required view with ID:
    // com.solnevik.emotionlog:id/et_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
