/*
 * Holds typed references to the views of the add-record layout: a ViewPager2 plus image,
 * container, PAG animation and shaped text views. inflate creates the layout unattached,
 * optionally adds it to a parent, and passes the root to bind. bind looks up each child by id in a
 * fixed order and builds the binding. The first missing child stops the lookups, and bind then
 * throws a NullPointerException naming that id.
 */
package com.solnevik.emotionlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.solnevik.baselib.view.shape.ShapedTextView;
import com.solnevik.emotionlog.R;

import org.libpag.PAGView;

public final class ActivityAddRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 addRecordVp;

  @NonNull
  public final ImageView ivAddRecordQuestionSharp;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBottle;

  @NonNull
  public final ImageView ivBottomCloud;

  @NonNull
  public final ImageView ivEarthLight;

  @NonNull
  public final ImageView ivIpImage;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPlanet;

  @NonNull
  public final ImageView ivTopStar;

  @NonNull
  public final ConstraintLayout llIpContainer;

  @NonNull
  public final ConstraintLayout llNextContainer;

  @NonNull
  public final ConstraintLayout llQuestionContainer;

  @NonNull
  public final ConstraintLayout llTopContainer;

  @NonNull
  public final PAGView pagIp;

  @NonNull
  public final PAGView pagNext;

  @NonNull
  public final PAGView pagView;

  @NonNull
  public final ConstraintLayout rlContainer;

  /**
   * Refers to the same object as rootView, because bind assigns the root here instead of searching
   * for a child.
   */
  @NonNull
  public final ConstraintLayout sceneRoot;

  @NonNull
  public final ShapedTextView tvExit;

  @NonNull
  public final ShapedTextView tvQuestion;

  @NonNull
  public final ShapedTextView tvSaveEdit;

  /**
   * The constructor is private, and bind is what calls it, passing every view after its null
   * checks.
   */
  private ActivityAddRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 addRecordVp, @NonNull ImageView ivAddRecordQuestionSharp,
      @NonNull ImageView ivBack, @NonNull ImageView ivBottle, @NonNull ImageView ivBottomCloud,
      @NonNull ImageView ivEarthLight, @NonNull ImageView ivIpImage, @NonNull ImageView ivNext,
      @NonNull ImageView ivPlanet, @NonNull ImageView ivTopStar,
      @NonNull ConstraintLayout llIpContainer, @NonNull ConstraintLayout llNextContainer,
      @NonNull ConstraintLayout llQuestionContainer, @NonNull ConstraintLayout llTopContainer,
      @NonNull PAGView pagIp, @NonNull PAGView pagNext, @NonNull PAGView pagView,
      @NonNull ConstraintLayout rlContainer, @NonNull ConstraintLayout sceneRoot,
      @NonNull ShapedTextView tvExit, @NonNull ShapedTextView tvQuestion,
      @NonNull ShapedTextView tvSaveEdit) {
    this.rootView = rootView;
    this.addRecordVp = addRecordVp;
    this.ivAddRecordQuestionSharp = ivAddRecordQuestionSharp;
    this.ivBack = ivBack;
    this.ivBottle = ivBottle;
    this.ivBottomCloud = ivBottomCloud;
    this.ivEarthLight = ivEarthLight;
    this.ivIpImage = ivIpImage;
    this.ivNext = ivNext;
    this.ivPlanet = ivPlanet;
    this.ivTopStar = ivTopStar;
    this.llIpContainer = llIpContainer;
    this.llNextContainer = llNextContainer;
    this.llQuestionContainer = llQuestionContainer;
    this.llTopContainer = llTopContainer;
    this.pagIp = pagIp;
    this.pagNext = pagNext;
    this.pagView = pagView;
    this.rlContainer = rlContainer;
    this.sceneRoot = sceneRoot;
    this.tvExit = tvExit;
    this.tvQuestion = tvQuestion;
    this.tvSaveEdit = tvSaveEdit;
  }

  /**
   * Returns the top ConstraintLayout, which is the same object exposed as sceneRoot.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here. The root is attached by addView
    // afterwards when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddRecordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A null result from any lookup jumps past the constructor call to the throw below, with id
    // still holding the view that was not found.
    missingId: {
      id = R.id.add_record_vp;
      ViewPager2 addRecordVp = ViewBindings.findChildViewById(rootView, id);
      if (addRecordVp == null) {
        break missingId;
      }

      id = R.id.iv_add_record_question_sharp;
      ImageView ivAddRecordQuestionSharp = ViewBindings.findChildViewById(rootView, id);
      if (ivAddRecordQuestionSharp == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bottle;
      ImageView ivBottle = ViewBindings.findChildViewById(rootView, id);
      if (ivBottle == null) {
        break missingId;
      }

      id = R.id.iv_bottom_cloud;
      ImageView ivBottomCloud = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomCloud == null) {
        break missingId;
      }

      id = R.id.iv_earth_light;
      ImageView ivEarthLight = ViewBindings.findChildViewById(rootView, id);
      if (ivEarthLight == null) {
        break missingId;
      }

      id = R.id.iv_ip_image;
      ImageView ivIpImage = ViewBindings.findChildViewById(rootView, id);
      if (ivIpImage == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_planet;
      ImageView ivPlanet = ViewBindings.findChildViewById(rootView, id);
      if (ivPlanet == null) {
        break missingId;
      }

      id = R.id.iv_top_star;
      ImageView ivTopStar = ViewBindings.findChildViewById(rootView, id);
      if (ivTopStar == null) {
        break missingId;
      }

      id = R.id.ll_ip_container;
      ConstraintLayout llIpContainer = ViewBindings.findChildViewById(rootView, id);
      if (llIpContainer == null) {
        break missingId;
      }

      id = R.id.ll_next_container;
      ConstraintLayout llNextContainer = ViewBindings.findChildViewById(rootView, id);
      if (llNextContainer == null) {
        break missingId;
      }

      id = R.id.ll_question_container;
      ConstraintLayout llQuestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (llQuestionContainer == null) {
        break missingId;
      }

      id = R.id.ll_top_container;
      ConstraintLayout llTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTopContainer == null) {
        break missingId;
      }

      // This id is written pagIp rather than in snake case, and it must match the layout's id
      // exactly as written.
      id = R.id.pagIp;
      PAGView pagIp = ViewBindings.findChildViewById(rootView, id);
      if (pagIp == null) {
        break missingId;
      }

      id = R.id.pag_next;
      PAGView pagNext = ViewBindings.findChildViewById(rootView, id);
      if (pagNext == null) {
        break missingId;
      }

      id = R.id.pag_view;
      PAGView pagView = ViewBindings.findChildViewById(rootView, id);
      if (pagView == null) {
        break missingId;
      }

      id = R.id.rl_container;
      ConstraintLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      // sceneRoot is not looked up and cannot fail, since it is just the root cast to
      // ConstraintLayout, so the lookups after it continue.
      ConstraintLayout sceneRoot = (ConstraintLayout) rootView;

      id = R.id.tv_exit;
      ShapedTextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tv_question;
      ShapedTextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_save_edit;
      ShapedTextView tvSaveEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveEdit == null) {
        break missingId;
      }

      // Both the first argument and sceneRoot are the root view cast the same way, so a root of
      // any other type throws ClassCastException.
      return new ActivityAddRecordBinding((ConstraintLayout) rootView, addRecordVp,
          ivAddRecordQuestionSharp, ivBack, ivBottle, ivBottomCloud, ivEarthLight, ivIpImage, ivNext,
          ivPlanet, ivTopStar, llIpContainer, llNextContainer, llQuestionContainer, llTopContainer,
          pagIp, pagNext, pagView, rlContainer, sceneRoot, tvExit, tvQuestion, tvSaveEdit);
    }
    // getResourceName returns "package:type/entry", such as "com.solnevik.emotionlog:id/tv_exit",
    // which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
