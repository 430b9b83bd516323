/*
 * Wraps the pop_ai_reply layout, a ConstraintLayout whose six required children are a
 * ShapedLinearLayout, an ImageView, a nested ConstraintLayout, a PAGView, a TextView and a plain
 * View. inflate creates the tree and passes it to bind, which resolves each child by ID. bind
 * either returns a holder with all six references or throws, naming the first ID it could not
 * find. Because the constructor is private, holders never contain null references.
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

import com.solnevik.baselib.view.shape.ShapedLinearLayout;
import com.solnevik.emotionlog.R;

import org.libpag.PAGView;

public final class PopAiReplyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapedLinearLayout content1;

  @NonNull
  public final ImageView ivSunLine;

  @NonNull
  public final ConstraintLayout nameContainer;

  @NonNull
  public final PAGView pagAni;

  @NonNull
  public final TextView tvContent;

  /**
   * Typed only as View, so no widget-specific methods are available through this field without a
   * cast.
   */
  @NonNull
  public final View viewClick;

  private PopAiReplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapedLinearLayout content1, @NonNull ImageView ivSunLine,
      @NonNull ConstraintLayout nameContainer, @NonNull PAGView pagAni,
      @NonNull TextView tvContent, @NonNull View viewClick) {
    this.rootView = rootView;
    this.content1 = content1;
    this.ivSunLine = ivSunLine;
    this.nameContainer = nameContainer;
    this.pagAni = pagAni;
    this.tvContent = tvContent;
    this.viewClick = viewClick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopAiReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopAiReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that root is the new view in every case. Attaching, if
    // requested, is done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_ai_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopAiReplyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Six lookups run in field order. With content_1 and iv_sun_line present but name_container
    // absent, the third check breaks out and id equals R.id.name_container.
    missingId: {
      id = R.id.content_1;
      ShapedLinearLayout content1 = ViewBindings.findChildViewById(rootView, id);
      if (content1 == null) {
        break missingId;
      }

      id = R.id.iv_sun_line;
      ImageView ivSunLine = ViewBindings.findChildViewById(rootView, id);
      if (ivSunLine == null) {
        break missingId;
      }

      id = R.id.name_container;
      // The nested ConstraintLayout is looked up like any other child. findChildViewById searches
      // the views under rootView, not rootView itself.
      ConstraintLayout nameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.pag_ani;
      PAGView pagAni = ViewBindings.findChildViewById(rootView, id);
      if (pagAni == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.view_click;
      View viewClick = ViewBindings.findChildViewById(rootView, id);
      if (viewClick == null) {
        break missingId;
      }

      return new PopAiReplyBinding((ConstraintLayout) rootView, content1, ivSunLine, nameContainer,
          pagAni, tvContent, viewClick);
    }
    // getResourceName turns the numeric ID into its full resource name for the message, so the
    // exception text shows which layout ID is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
