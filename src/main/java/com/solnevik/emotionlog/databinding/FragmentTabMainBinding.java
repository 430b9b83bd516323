/*
 * Holds typed references to the views of the fragment_tab_main layout, so callers reach them
 * without their own findViewById calls. Callers get an instance through inflate, which builds the
 * view tree and hands it to bind, or they call bind directly on a tree inflated elsewhere. bind
 * looks up each required child by id in a fixed order and stops at the first one that is absent,
 * throwing an exception that names that id. Only when every lookup succeeds does bind call the
 * private constructor, so each public field of a built instance refers to a view from that tree.
 * The layout root must be a ConstraintLayout, because it is cast to one and is also exposed as
 * clContainer.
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
import androidx.viewpager2.widget.ViewPager2;

import com.solnevik.baselib.view.FTextView;
import com.solnevik.baselib.view.shape.ShapedLinearLayout;
import com.solnevik.emotionlog.R;

import org.libpag.PAGView;

public final class FragmentTabMainBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value returned by getRoot; bind stores the same object in
   * clContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so a view of any class carrying ai_chat_view satisfies the lookup.
   */
  @NonNull
  public final View aiChatView;

  /**
   * Not a separate child: bind assigns the root view itself here, so this field and getRoot()
   * return the same instance.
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

  @NonNull
  public final ImageView ivFlower;

  @NonNull
  public final PAGView ivFlowerChangePag;

  @NonNull
  public final ImageView ivHeader;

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
  public final ShapedLinearLayout spUserContainer;

  @NonNull
  public final FTextView tvAniTalk;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ViewPager2 vp2;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private FragmentTabMainBinding(@NonNull ConstraintLayout rootView, @NonNull View aiChatView,
      @NonNull ConstraintLayout clContainer, @NonNull ConstraintLayout clNameContainerAsk,
      @NonNull ImageView ivBottle, @NonNull ImageView ivEarth, @NonNull ImageView ivEarthLight,
      @NonNull ImageView ivFlower, @NonNull PAGView ivFlowerChangePag, @NonNull ImageView ivHeader,
      @NonNull ImageView ivShanshan, @NonNull ImageView ivStarFly, @NonNull PAGView pagAiReply,
      @NonNull PAGView pagView, @NonNull ConstraintLayout rlContainer,
      @NonNull ShapedLinearLayout slAniContent, @NonNull ShapedLinearLayout spUserContainer,
      @NonNull FTextView tvAniTalk, @NonNull TextView tvName, @NonNull ViewPager2 vp2) {
    this.rootView = rootView;
    this.aiChatView = aiChatView;
    this.clContainer = clContainer;
    this.clNameContainerAsk = clNameContainerAsk;
    this.ivBottle = ivBottle;
    this.ivEarth = ivEarth;
    this.ivEarthLight = ivEarthLight;
    this.ivFlower = ivFlower;
    this.ivFlowerChangePag = ivFlowerChangePag;
    this.ivHeader = ivHeader;
    this.ivShanshan = ivShanshan;
    this.ivStarFly = ivStarFly;
    this.pagAiReply = pagAiReply;
    this.pagView = pagView;
    this.rlContainer = rlContainer;
    this.slAniContent = slAniContent;
    this.spUserContainer = spUserContainer;
    this.tvAniTalk = tvAniTalk;
    this.tvName = tvName;
    this.vp2 = vp2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentTabMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, so the inflater returns the layout's own root rather
    // than the parent. The parent is still passed so the root gets layout params suited to it, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_tab_main, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabMainBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value survives a break and names the
    // view that was missing.
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor and falling through to
    // the exception below.
    missingId: {
      id = R.id.ai_chat_view;
      View aiChatView = ViewBindings.findChildViewById(rootView, id);
      if (aiChatView == null) {
        break missingId;
      }

      // No lookup here because the container is the root itself; the cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      id = R.id.cl_name_container_ask;
      // findChildViewById is typed by its assignment target, so a view under this id whose class
      // is not ConstraintLayout fails with ClassCastException here rather than breaking to the
      // missing-id path.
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
      ImageView ivFlower = ViewBindings.findChildViewById(rootView, id);
      if (ivFlower == null) {
        break missingId;
      }

      id = R.id.iv_flower_change_pag;
      PAGView ivFlowerChangePag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlowerChangePag == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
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

      id = R.id.sp_user_container;
      ShapedLinearLayout spUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (spUserContainer == null) {
        break missingId;
      }

      id = R.id.tv_ani_talk;
      FTextView tvAniTalk = ViewBindings.findChildViewById(rootView, id);
      if (tvAniTalk == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vp2;
      ViewPager2 vp2 = ViewBindings.findChildViewById(rootView, id);
      if (vp2 == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups above found a view; the root is passed both as
      // rootView and as clContainer.
      return new FragmentTabMainBinding((ConstraintLayout) rootView, aiChatView, clContainer,
          clNameContainerAsk, ivBottle, ivEarth, ivEarthLight, ivFlower, ivFlowerChangePag,
          ivHeader, ivShanshan, ivStarFly, pagAiReply, pagView, rlContainer, slAniContent,
          spUserContainer, tvAniTalk, tvName, vp2);
    }
    // Example: if iv_bottle were absent, id still holds R.id.iv_bottle, and getResourceName gives
    // its full name in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, because the lookups stop at the break and later ids
    // are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
