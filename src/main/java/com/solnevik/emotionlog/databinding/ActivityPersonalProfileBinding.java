/*
 * Binds the activity_personal_profile layout into one object, so callers reach its two text
 * fields, four images and four containers as typed final fields instead of looking each one up.
 * Both inflate overloads end in bind, and callers that already hold an inflated root can call bind
 * directly. bind resolves every id before it builds the object, so a returned binding never has a
 * null field. If any of the ten ids is absent, bind throws instead.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.emotionlog.R;

public final class ActivityPersonalProfileBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which the ViewBinding interface
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edtAge;

  @NonNull
  public final EditText edtNickname;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final ImageView ivGenderBoy;

  @NonNull
  public final ImageView ivGenderGirl;

  @NonNull
  public final LinearLayout llAgeContainer;

  @NonNull
  public final LinearLayout llNickContainer;

  @NonNull
  public final LinearLayout llSexContainer;

  @NonNull
  public final ConstraintLayout llTopContainer;

  /**
   * Only bind calls this, after it has checked each view, so every argument arrives non-null.
   */
  private ActivityPersonalProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edtAge, @NonNull EditText edtNickname, @NonNull ImageView ivBack,
      @NonNull ImageView ivDone, @NonNull ImageView ivGenderBoy, @NonNull ImageView ivGenderGirl,
      @NonNull LinearLayout llAgeContainer, @NonNull LinearLayout llNickContainer,
      @NonNull LinearLayout llSexContainer, @NonNull ConstraintLayout llTopContainer) {
    this.rootView = rootView;
    this.edtAge = edtAge;
    this.edtNickname = edtNickname;
    this.ivBack = ivBack;
    this.ivDone = ivDone;
    this.ivGenderBoy = ivGenderBoy;
    this.ivGenderGirl = ivGenderGirl;
    this.llAgeContainer = llAgeContainer;
    this.llNickContainer = llNickContainer;
    this.llSexContainer = llSexContainer;
    this.llTopContainer = llTopContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from its layout_ attributes, and it is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because inflate with true would return the parent instead
    // of the inflated root, and bind needs the root. When parent is given, it only supplies
    // LayoutParams, and attaching happens below. Passing attachToParent true requires a non-null
    // parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_personal_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalProfileBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in declaration order, and the first one that returns null breaks out with id
    // still set to that view. So only the earliest missing id is reported, even if several are
    // absent.
    missingId: {
      id = R.id.edt_age;
      EditText edtAge = ViewBindings.findChildViewById(rootView, id);
      if (edtAge == null) {
        break missingId;
      }

      id = R.id.edt_nickname;
      EditText edtNickname = ViewBindings.findChildViewById(rootView, id);
      if (edtNickname == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_done;
      ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.iv_gender_boy;
      ImageView ivGenderBoy = ViewBindings.findChildViewById(rootView, id);
      if (ivGenderBoy == null) {
        break missingId;
      }

      id = R.id.iv_gender_girl;
      ImageView ivGenderGirl = ViewBindings.findChildViewById(rootView, id);
      if (ivGenderGirl == null) {
        break missingId;
      }

      id = R.id.ll_age_container;
      LinearLayout llAgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAgeContainer == null) {
        break missingId;
      }

      id = R.id.ll_nick_container;
      LinearLayout llNickContainer = ViewBindings.findChildViewById(rootView, id);
      if (llNickContainer == null) {
        break missingId;
      }

      id = R.id.ll_sex_container;
      LinearLayout llSexContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSexContainer == null) {
        break missingId;
      }

      id = R.id.ll_top_container;
      ConstraintLayout llTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTopContainer == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ActivityPersonalProfileBinding((ConstraintLayout) rootView, edtAge, edtNickname,
          ivBack, ivDone, ivGenderBoy, ivGenderGirl, llAgeContainer, llNickContainer,
          llSexContainer, llTopContainer);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
