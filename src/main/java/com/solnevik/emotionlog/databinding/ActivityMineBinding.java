/*
 * Binds the views of the activity_mine layout into one object of final fields. The layout is a
 * ConstraintLayout root holding image views, several containers, a Switch and a nickname TextView.
 * The inflate overloads inflate that layout and pass the root to bind, which also works on a tree
 * that already exists. bind looks up all thirteen children in a fixed order and builds the object
 * only when each one is present. Otherwise it throws, naming the first missing id.
 */
package com.solnevik.emotionlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.baselib.view.shape.ShapedLinearLayout;
import com.solnevik.emotionlog.R;

public final class ActivityMineBinding implements ViewBinding {
  /**
   * Reached only through getRoot; it is the view given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSetting;

  /**
   * Typed ShapedLinearLayout; llAvatar, llTopContainer and llUserContainer are ConstraintLayouts
   * despite the shared ll start, so go by the declared type before calling layout-specific
   * methods.
   */
  @NonNull
  public final ShapedLinearLayout llActionContainer;

  @NonNull
  public final ConstraintLayout llAvatar;

  @NonNull
  public final LinearLayout llContactContainer;

  @NonNull
  public final LinearLayout llFeedbackContainer;

  @NonNull
  public final LinearLayout llLikeContainer;

  @NonNull
  public final LinearLayout llMusicContainer;

  @NonNull
  public final ConstraintLayout llTopContainer;

  @NonNull
  public final ConstraintLayout llUserContainer;

  /**
   * Typed as the platform android.widget.Switch, so the view at switch_music must be that class or
   * a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final Switch switchMusic;

  @NonNull
  public final TextView tvNickname;

  /**
   * Private; bind is the only caller and checks every view for null first, so each stored field is
   * non-null.
   */
  private ActivityMineBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivBack, @NonNull ImageView ivSetting,
      @NonNull ShapedLinearLayout llActionContainer, @NonNull ConstraintLayout llAvatar,
      @NonNull LinearLayout llContactContainer, @NonNull LinearLayout llFeedbackContainer,
      @NonNull LinearLayout llLikeContainer, @NonNull LinearLayout llMusicContainer,
      @NonNull ConstraintLayout llTopContainer, @NonNull ConstraintLayout llUserContainer,
      @NonNull Switch switchMusic, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivSetting = ivSetting;
    this.llActionContainer = llActionContainer;
    this.llAvatar = llAvatar;
    this.llContactContainer = llContactContainer;
    this.llFeedbackContainer = llFeedbackContainer;
    this.llLikeContainer = llLikeContainer;
    this.llMusicContainer = llMusicContainer;
    this.llTopContainer = llTopContainer;
    this.llUserContainer = llUserContainer;
    this.switchMusic = switchMusic;
    this.tvNickname = tvNickname;
  }

  /**
   * Narrows the return type to ConstraintLayout and returns the same view bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root carries no layout params derived from a
   * parent.
   */
  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root itself, with layout
    // params from parent when parent is non-null.
    View root = inflater.inflate(R.layout.activity_mine, parent, false);
    // Attaching is manual, so attachToParent set to true with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // and its resource name is reported.
    int id;
    // id is set before each lookup, so a break leaves it on the failed one; a tree missing both
    // ll_like_container and tv_nickname reports ll_like_container, which is checked earlier.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ll_action_container;
      ShapedLinearLayout llActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (llActionContainer == null) {
        break missingId;
      }

      id = R.id.ll_avatar;
      ConstraintLayout llAvatar = ViewBindings.findChildViewById(rootView, id);
      if (llAvatar == null) {
        break missingId;
      }

      id = R.id.ll_contact_container;
      LinearLayout llContactContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContactContainer == null) {
        break missingId;
      }

      id = R.id.ll_feedback_container;
      LinearLayout llFeedbackContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFeedbackContainer == null) {
        break missingId;
      }

      id = R.id.ll_like_container;
      LinearLayout llLikeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llLikeContainer == null) {
        break missingId;
      }

      id = R.id.ll_music_container;
      LinearLayout llMusicContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMusicContainer == null) {
        break missingId;
      }

      id = R.id.ll_top_container;
      ConstraintLayout llTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTopContainer == null) {
        break missingId;
      }

      id = R.id.ll_user_container;
      ConstraintLayout llUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (llUserContainer == null) {
        break missingId;
      }

      id = R.id.switch_music;
      Switch switchMusic = ViewBindings.findChildViewById(rootView, id);
      if (switchMusic == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all thirteen lookups succeed, so a wrong root
      // type surfaces here as ClassCastException, not as a missing id.
      return new ActivityMineBinding((ConstraintLayout) rootView, ivAvatar, ivBack, ivSetting,
          llActionContainer, llAvatar, llContactContainer, llFeedbackContainer, llLikeContainer,
          llMusicContainer, llTopContainer, llUserContainer, switchMusic, tvNickname);
    }
    // Converts the failing id into its resource name so the thrown message identifies which child
    // the tree lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
