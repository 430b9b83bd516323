/*
 * Binds the views of the activity_main layout into one object of final fields. The layout has a
 * ConstraintLayout root holding image views, PAGView animations, ShapedLinearLayout containers,
 * text views and a ViewPager2. The inflate overloads inflate that layout and pass its root to
 * bind, which can also be used on a tree that already exists. Unlike the other two bindings in
 * this package, the root itself also serves as the clContainer field, so only twenty children are
 * searched for by id. The object is built only once all twenty have been found.
 */
package com.solnevik.emotionlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.solnevik.baselib.view.shape.ShapedLinearLayout;
import com.solnevik.emotionlog.R;

import org.libpag.PAGView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Refers to the same object as clContainer, since bind passes the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind assigns the root view itself, so clContainer and getRoot() are the
   * same instance.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ConstraintLayout clNameContainerAsk;

  @NonNull
  public final ImageView ivBottle;

  @NonNull
  public final ImageView ivEarth;

  @NonNull
  public final ImageView ivEarthLight;

  /**
   * Typed ImageSwitcher rather than ImageView, so a plain ImageView at iv_flower makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final ImageSwitcher ivFlower;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivShanshan;

  @NonNull
  public final ImageView ivStarFly;

  @NonNull
  public final PAGView pagAiReply;

  @NonNull
  public final PAGView pagView;

  @NonNull
  public final ConstraintLayout rlContainer;

  @NonNull
  public final ShapedLinearLayout slAniContent;

  @NonNull
  public final ShapedLinearLayout slFunctionContainer;

  @NonNull
  public final ShapedLinearLayout spUserContainer;

  @NonNull
  public final TextView tvAniTalk;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRecall;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final ViewPager2 vp2;

  /**
   * Private; only bind calls it, once each child has been checked, passing the root twice, as
   * rootView and as clContainer.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull ConstraintLayout clNameContainerAsk,
      @NonNull ImageView ivBottle, @NonNull ImageView ivEarth, @NonNull ImageView ivEarthLight,
      @NonNull ImageSwitcher ivFlower, @NonNull ImageView ivHeader, @NonNull ImageView ivRecord,
      @NonNull ImageView ivShanshan, @NonNull ImageView ivStarFly, @NonNull PAGView pagAiReply,
      @NonNull PAGView pagView, @NonNull ConstraintLayout rlContainer,
      @NonNull ShapedLinearLayout slAniContent,
      @NonNull ShapedLinearLayout slFunctionContainer,
      @NonNull ShapedLinearLayout spUserContainer, @NonNull TextView tvAniTalk,
      @NonNull TextView tvName, @NonNull TextView tvRecall, @NonNull TextView tvSearch,
      @NonNull ViewPager2 vp2) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.clNameContainerAsk = clNameContainerAsk;
    this.ivBottle = ivBottle;
    this.ivEarth = ivEarth;
    this.ivEarthLight = ivEarthLight;
    this.ivFlower = ivFlower;
    this.ivHeader = ivHeader;
    this.ivRecord = ivRecord;
    this.ivShanshan = ivShanshan;
    this.ivStarFly = ivStarFly;
    this.pagAiReply = pagAiReply;
    this.pagView = pagView;
    this.rlContainer = rlContainer;
    this.slAniContent = slAniContent;
    this.slFunctionContainer = slFunctionContainer;
    this.spUserContainer = spUserContainer;
    this.tvAniTalk = tvAniTalk;
    this.tvName = tvName;
    this.tvRecall = tvRecall;
    this.tvSearch = tvSearch;
    this.vp2 = vp2;
  }

  /**
   * Returns the same ConstraintLayout held in clContainer, narrowed from the ViewBinding return
   * type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, leaving the root without layout params derived from a
   * parent.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so this returns the new layout root; a non-null parent only
    // supplies layout params for it at this point.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Attaching happens by hand, and parent must be non-null when attachToParent is true,
    // otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // and its resource name is reported.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing-child check can run.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      // Each id is stored before its lookup, so after a break id holds the one that failed; a tree
      // lacking both iv_earth and tv_name reports iv_earth, because iv_earth is tried earlier.
      id = R.id.cl_name_container_ask;
      ConstraintLayout clNameContainerAsk = ViewBindings.findChildViewById(rootView, id);
      if (clNameContainerAsk == null) {
        break missingId;
      }

      id = R.id.iv_bottle;
      ImageView ivBottle = ViewBindings.findChildViewById(rootView, id);
      if (ivBottle == null) {
        break missingId;
      }

      id = R.id.iv_earth;
      ImageView ivEarth = ViewBindings.findChildViewById(rootView, id);
      if (ivEarth == null) {
        break missingId;
      }

      id = R.id.iv_earth_light;
      ImageView ivEarthLight = ViewBindings.findChildViewById(rootView, id);
      if (ivEarthLight == null) {
        break missingId;
      }

      id = R.id.iv_flower;
      ImageSwitcher ivFlower = ViewBindings.findChildViewById(rootView, id);
      if (ivFlower == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_shanshan;
      ImageView ivShanshan = ViewBindings.findChildViewById(rootView, id);
      if (ivShanshan == null) {
        break missingId;
      }

      id = R.id.iv_star_fly;
      ImageView ivStarFly = ViewBindings.findChildViewById(rootView, id);
      if (ivStarFly == null) {
        break missingId;
      }

      id = R.id.pag_ai_reply;
      // PAGView children are found like any other view; a child at this id of an incompatible
      // class fails with ClassCastException at the assignment rather than breaking out.
      PAGView pagAiReply = ViewBindings.findChildViewById(rootView, id);
      if (pagAiReply == null) {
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

      id = R.id.sl_ani_content;
      ShapedLinearLayout slAniContent = ViewBindings.findChildViewById(rootView, id);
      if (slAniContent == null) {
        break missingId;
      }

      id = R.id.sl_function_container;
      ShapedLinearLayout slFunctionContainer = ViewBindings.findChildViewById(rootView, id);
      if (slFunctionContainer == null) {
        break missingId;
      }

      id = R.id.sp_user_container;
      ShapedLinearLayout spUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (spUserContainer == null) {
        break missingId;
      }

      id = R.id.tv_ani_talk;
      TextView tvAniTalk = ViewBindings.findChildViewById(rootView, id);
      if (tvAniTalk == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_recall;
      TextView tvRecall = ViewBindings.findChildViewById(rootView, id);
      if (tvRecall == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.vp2;
      ViewPager2 vp2 = ViewBindings.findChildViewById(rootView, id);
      if (vp2 == null) {
        break missingId;
      }

      // rootView is cast again and passed twice, which is what makes the binding's root and
      // clContainer the same object.
      return new ActivityMainBinding((ConstraintLayout) rootView, clContainer, clNameContainerAsk,
          ivBottle, ivEarth, ivEarthLight, ivFlower, ivHeader, ivRecord, ivShanshan, ivStarFly,
          pagAiReply, pagView, rlContainer, slAniContent, slFunctionContainer, spUserContainer,
          tvAniTalk, tvName, tvRecall, tvSearch, vp2);
    }
    // The name comes from the last id tried, which the break left pointing at the missing view, so
    // the message identifies that one child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
