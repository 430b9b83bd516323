/*
 * Binds the activity_recall_details layout to typed final fields: action icons, four LikeView
 * toggles, two RecyclerViews, shaped and custom text views, and the containers around them. Both
 * inflate overloads end in bind, which looks up all nineteen child ids in a fixed order. It builds
 * the object only when each one is found, so no field of a returned binding is null. A missing id
 * makes bind throw a NullPointerException naming that id. A view of the wrong class fails with
 * ClassCastException when it is assigned to its typed local.
 */
package com.solnevik.emotionlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaren.lib.view.LikeView;
import com.solnevik.baselib.view.shape.ShapedConstraintLayout;
import com.solnevik.baselib.view.shape.ShapedTextView;
import com.solnevik.emotionlog.R;
import com.solnevik.emotionlog.view.AlignBothTextView;

public final class ActivityRecallDetailsBinding implements ViewBinding {
  /**
   * Private. Callers get the root only through getRoot, and bind requires it to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * ivCopy, ivDislike, ivLike and ivRemake are all typed LikeView, so the layout must declare that
   * class under their ids or bind fails when assigning them.
   */
  @NonNull
  public final LikeView ivCopy;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final LikeView ivDislike;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivIpImage;

  @NonNull
  public final LikeView ivLike;

  @NonNull
  public final ImageView ivMood;

  @NonNull
  public final LikeView ivRemake;

  @NonNull
  public final ImageView ivSharp;

  /**
   * bind checks only that a view with this id exists. The ShapedConstraintLayout type is enforced
   * by the assignment in bind, not by the null check.
   */
  @NonNull
  public final ShapedConstraintLayout llContentContainer;

  @NonNull
  public final LinearLayout llMainContainer;

  @NonNull
  public final ConstraintLayout llRecallContainer;

  @NonNull
  public final ConstraintLayout llTopContainer;

  @NonNull
  public final RecyclerView recyclerImage;

  @NonNull
  public final RecyclerView recyclerTag;

  @NonNull
  public final ShapedTextView tvAiReply;

  @NonNull
  public final AlignBothTextView tvContent;

  @NonNull
  public final ShapedTextView tvDate;

  /**
   * bind is the only caller. The argument order in bind's final call must match this parameter
   * list: several parameters share a type, so swapping, for example, ivLike and ivCopy would still
   * build and silently bind the wrong views.
   */
  private ActivityRecallDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull LikeView ivCopy, @NonNull ImageView ivDel, @NonNull LikeView ivDislike,
      @NonNull ImageView ivEdit, @NonNull ImageView ivIpImage, @NonNull LikeView ivLike,
      @NonNull ImageView ivMood, @NonNull LikeView ivRemake, @NonNull ImageView ivSharp,
      @NonNull ShapedConstraintLayout llContentContainer, @NonNull LinearLayout llMainContainer,
      @NonNull ConstraintLayout llRecallContainer, @NonNull ConstraintLayout llTopContainer,
      @NonNull RecyclerView recyclerImage, @NonNull RecyclerView recyclerTag,
      @NonNull ShapedTextView tvAiReply, @NonNull AlignBothTextView tvContent,
      @NonNull ShapedTextView tvDate) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivCopy = ivCopy;
    this.ivDel = ivDel;
    this.ivDislike = ivDislike;
    this.ivEdit = ivEdit;
    this.ivIpImage = ivIpImage;
    this.ivLike = ivLike;
    this.ivMood = ivMood;
    this.ivRemake = ivRemake;
    this.ivSharp = ivSharp;
    this.llContentContainer = llContentContainer;
    this.llMainContainer = llMainContainer;
    this.llRecallContainer = llRecallContainer;
    this.llTopContainer = llTopContainer;
    this.recyclerImage = recyclerImage;
    this.recyclerTag = recyclerTag;
    this.tvAiReply = tvAiReply;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecallDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes produce no LayoutParams and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecallDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which is what bind
    // expects. The parent, if any, only provides LayoutParams. When attachToParent is true, parent
    // must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_recall_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecallDetailsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup sets id before searching, and the first null result leaves this labeled block.
    // The throw below therefore names only the earliest missing view in this order, even when
    // several are absent.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_copy;
      // The generic lookup returns whatever view carries iv_copy. If that view is not a LikeView,
      // the null check is not reached, because this assignment throws ClassCastException first.
      LikeView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.iv_dislike;
      LikeView ivDislike = ViewBindings.findChildViewById(rootView, id);
      if (ivDislike == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_ip_image;
      ImageView ivIpImage = ViewBindings.findChildViewById(rootView, id);
      if (ivIpImage == null) {
        break missingId;
      }

      id = R.id.iv_like;
      LikeView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_mood;
      ImageView ivMood = ViewBindings.findChildViewById(rootView, id);
      if (ivMood == null) {
        break missingId;
      }

      id = R.id.iv_remake;
      LikeView ivRemake = ViewBindings.findChildViewById(rootView, id);
      if (ivRemake == null) {
        break missingId;
      }

      id = R.id.iv_sharp;
      ImageView ivSharp = ViewBindings.findChildViewById(rootView, id);
      if (ivSharp == null) {
        break missingId;
      }

      id = R.id.ll_content_container;
      ShapedConstraintLayout llContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentContainer == null) {
        break missingId;
      }

      id = R.id.ll_main_container;
      LinearLayout llMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMainContainer == null) {
        break missingId;
      }

      id = R.id.ll_recall_container;
      ConstraintLayout llRecallContainer = ViewBindings.findChildViewById(rootView, id);
      if (llRecallContainer == null) {
        break missingId;
      }

      id = R.id.ll_top_container;
      ConstraintLayout llTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTopContainer == null) {
        break missingId;
      }

      id = R.id.recycler_image;
      RecyclerView recyclerImage = ViewBindings.findChildViewById(rootView, id);
      if (recyclerImage == null) {
        break missingId;
      }

      id = R.id.recycler_tag;
      RecyclerView recyclerTag = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTag == null) {
        break missingId;
      }

      id = R.id.tv_ai_reply;
      ShapedTextView tvAiReply = ViewBindings.findChildViewById(rootView, id);
      if (tvAiReply == null) {
        break missingId;
      }

      id = R.id.tv_content;
      // tvContent must be an AlignBothTextView in the layout, for the same reason as the LikeView
      // fields.
      AlignBothTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_date;
      ShapedTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeeded. The cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new ActivityRecallDetailsBinding((ConstraintLayout) rootView, ivBack, ivCopy, ivDel,
          ivDislike, ivEdit, ivIpImage, ivLike, ivMood, ivRemake, ivSharp, llContentContainer,
          llMainContainer, llRecallContainer, llTopContainer, recyclerImage, recyclerTag, tvAiReply,
          tvContent, tvDate);
    }
    // Converts the numeric id of the first missing view into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
