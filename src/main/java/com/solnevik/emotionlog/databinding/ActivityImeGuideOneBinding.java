/*
 * Holds typed references to every view the activity_ime_guide_one layout needs, so callers reach
 * them without repeated lookups. Either inflate overload builds the layout and passes its root to
 * bind. bind can also be called on a view that is already inflated. bind resolves each required
 * child by ID and hands them all to the private constructor. Each field is set once, and getRoot
 * returns the top ConstraintLayout, which is also exposed as llContentContainer.
 */
package com.solnevik.emotionlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.baselib.view.shape.ShapedLinearLayout;
import com.solnevik.emotionlog.R;
import com.solnevik.emotionlog.view.AlignBothTextView;

import xyz.doikki.videoplayer.player.VideoView;

public final class ActivityImeGuideOneBinding implements ViewBinding {
  /**
   * Top view of the layout, exposed through getRoot. bind casts it, so a root that is not a
   * ConstraintLayout fails with ClassCastException before any field is set.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText ageInput;

  @NonNull
  public final RadioButton btMan;

  @NonNull
  public final RadioButton btWoman;

  @NonNull
  public final ConstraintLayout clNameContainerAsk;

  @NonNull
  public final ShapedLinearLayout content1;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivGoOn;

  @NonNull
  public final LinearLayout llAgeContainer;

  /**
   * Same object as rootView: bind takes it by casting the root instead of looking it up by ID, so
   * it cannot be reported missing.
   */
  @NonNull
  public final ConstraintLayout llContentContainer;

  @NonNull
  public final LinearLayout llNameContainer;

  @NonNull
  public final LinearLayout llResponseContainer;

  @NonNull
  public final RadioGroup llSexContainer;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final VideoView player;

  @NonNull
  public final ShapedLinearLayout spContent;

  @NonNull
  public final AlignBothTextView tvAsk;

  @NonNull
  public final ImageView tvJump;

  private ActivityImeGuideOneBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText ageInput, @NonNull RadioButton btMan, @NonNull RadioButton btWoman,
      @NonNull ConstraintLayout clNameContainerAsk, @NonNull ShapedLinearLayout content1,
      @NonNull ImageView ivBack, @NonNull ImageView ivCover, @NonNull ImageView ivGoOn,
      @NonNull LinearLayout llAgeContainer, @NonNull ConstraintLayout llContentContainer,
      @NonNull LinearLayout llNameContainer, @NonNull LinearLayout llResponseContainer,
      @NonNull RadioGroup llSexContainer, @NonNull EditText nameInput, @NonNull VideoView player,
      @NonNull ShapedLinearLayout spContent, @NonNull AlignBothTextView tvAsk,
      @NonNull ImageView tvJump) {
    this.rootView = rootView;
    this.ageInput = ageInput;
    this.btMan = btMan;
    this.btWoman = btWoman;
    this.clNameContainerAsk = clNameContainerAsk;
    this.content1 = content1;
    this.ivBack = ivBack;
    this.ivCover = ivCover;
    this.ivGoOn = ivGoOn;
    this.llAgeContainer = llAgeContainer;
    this.llContentContainer = llContentContainer;
    this.llNameContainer = llNameContainer;
    this.llResponseContainer = llResponseContainer;
    this.llSexContainer = llSexContainer;
    this.nameInput = nameInput;
    this.player = player;
    this.spContent = spContent;
    this.tvAsk = tvAsk;
    this.tvJump = tvJump;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and stays detached until
   * the caller places getRoot, for example with setContentView.
   */
  @NonNull
  public static ActivityImeGuideOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImeGuideOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given: the parent still supplies layout params
    // for the root, and attaching is left to the explicit step below.
    View root = inflater.inflate(R.layout.activity_ime_guide_one, parent, false);
    // parent is used only here; passing true with a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order and stops at the first one absent, so it either returns
   * a fully populated instance or throws.
   */
  @NonNull
  public static ActivityImeGuideOneBinding bind(@NonNull View rootView) {
    // Always holds the ID of the lookup in progress, so after a break it names exactly the view
    // that was not found.
    int id;
    // Labeled block used as a jump target: a failed lookup breaks out of it, skipping the
    // constructor call and landing on the error path below.
    missingId: {
      id = R.id.age_input;
      // Returns null when no view with this ID exists under rootView; age_input is checked first,
      // so when several views are absent this is the one reported.
      EditText ageInput = ViewBindings.findChildViewById(rootView, id);
      if (ageInput == null) {
        break missingId;
      }

      id = R.id.bt_man;
      RadioButton btMan = ViewBindings.findChildViewById(rootView, id);
      if (btMan == null) {
        break missingId;
      }

      id = R.id.bt_woman;
      RadioButton btWoman = ViewBindings.findChildViewById(rootView, id);
      if (btWoman == null) {
        break missingId;
      }

      id = R.id.cl_name_container_ask;
      ConstraintLayout clNameContainerAsk = ViewBindings.findChildViewById(rootView, id);
      if (clNameContainerAsk == null) {
        break missingId;
      }

      id = R.id.content_1;
      ShapedLinearLayout content1 = ViewBindings.findChildViewById(rootView, id);
      if (content1 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_go_on;
      ImageView ivGoOn = ViewBindings.findChildViewById(rootView, id);
      if (ivGoOn == null) {
        break missingId;
      }

      id = R.id.ll_age_container;
      LinearLayout llAgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAgeContainer == null) {
        break missingId;
      }

      // No ID check here, because the cast cannot yield null for a non-null root.
      ConstraintLayout llContentContainer = (ConstraintLayout) rootView;

      id = R.id.ll_name_container;
      LinearLayout llNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (llNameContainer == null) {
        break missingId;
      }

      id = R.id.ll_response_container;
      LinearLayout llResponseContainer = ViewBindings.findChildViewById(rootView, id);
      if (llResponseContainer == null) {
        break missingId;
      }

      id = R.id.ll_sex_container;
      RadioGroup llSexContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSexContainer == null) {
        break missingId;
      }

      id = R.id.name_input;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.player;
      VideoView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.sp_content;
      ShapedLinearLayout spContent = ViewBindings.findChildViewById(rootView, id);
      if (spContent == null) {
        break missingId;
      }

      id = R.id.tv_ask;
      AlignBothTextView tvAsk = ViewBindings.findChildViewById(rootView, id);
      if (tvAsk == null) {
        break missingId;
      }

      id = R.id.tv_jump;
      ImageView tvJump = ViewBindings.findChildViewById(rootView, id);
      if (tvJump == null) {
        break missingId;
      }

      return new ActivityImeGuideOneBinding((ConstraintLayout) rootView, ageInput, btMan, btWoman,
          clNameContainerAsk, content1, ivBack, ivCover, ivGoOn, llAgeContainer,
          llContentContainer, llNameContainer, llResponseContainer, llSexContainer, nameInput,
          player, spContent, tvAsk, tvJump);
    }
    // Turns the numeric ID into its full resource name; if bt_man were absent, id holds
    // R.id.bt_man and the message ends with the app package followed by :id/bt_man.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
