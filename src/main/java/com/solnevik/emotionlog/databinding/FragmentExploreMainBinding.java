/*
 * Inflates or wraps the explore layout and holds typed references to its views: a back image,
 * three PAGView slots, a click view, a background PAGView and a note text. Both inflate overloads
 * end in bind. bind looks up each child by id in a fixed order and throws naming the first id it
 * cannot find, so a returned binding has every field non-null. The root must be a
 * ConstraintLayout, and llRoot is that same root object, so llRoot and getRoot() refer to one
 * view.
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

import com.solnevik.emotionlog.R;

import org.libpag.PAGView;

public final class FragmentExploreMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final PAGView ivBookExplore;

  @NonNull
  public final PAGView ivSunShine;

  @NonNull
  public final PAGView ivTimeTunnel;

  @NonNull
  public final View ivTimeTunnelClick;

  /**
   * Same object as rootView, because bind casts the root itself instead of looking up a child.
   */
  @NonNull
  public final ConstraintLayout llRoot;

  @NonNull
  public final PAGView pagBg;

  @NonNull
  public final TextView tvNote;

  private FragmentExploreMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull PAGView ivBookExplore, @NonNull PAGView ivSunShine, @NonNull PAGView ivTimeTunnel,
      @NonNull View ivTimeTunnelClick, @NonNull ConstraintLayout llRoot, @NonNull PAGView pagBg,
      @NonNull TextView tvNote) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivBookExplore = ivBookExplore;
    this.ivSunShine = ivSunShine;
    this.ivTimeTunnel = ivTimeTunnel;
    this.ivTimeTunnelClick = ivTimeTunnelClick;
    this.llRoot = llRoot;
    this.pagBg = pagBg;
    this.tvNote = tvNote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExploreMainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach means no parent supplies layout params and the inflated root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExploreMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets a non-null parent supply layout params, and any attaching is
    // done by addView below. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_explore_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExploreMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    // Example: if iv_back and iv_book_explore resolve but iv_sun_shine does not, id still holds
    // R.id.iv_sun_shine when the break lands, so the message names that view and no later one.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_book_explore;
      PAGView ivBookExplore = ViewBindings.findChildViewById(rootView, id);
      if (ivBookExplore == null) {
        break missingId;
      }

      id = R.id.iv_sun_shine;
      PAGView ivSunShine = ViewBindings.findChildViewById(rootView, id);
      if (ivSunShine == null) {
        break missingId;
      }

      id = R.id.iv_time_tunnel;
      PAGView ivTimeTunnel = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeTunnel == null) {
        break missingId;
      }

      id = R.id.iv_time_tunnel_click;
      View ivTimeTunnelClick = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeTunnelClick == null) {
        break missingId;
      }

      // The root is cast, not searched. A root of another type throws ClassCastException here, and
      // only after the five lookups above have succeeded.
      ConstraintLayout llRoot = (ConstraintLayout) rootView;

      id = R.id.pag_bg;
      PAGView pagBg = ViewBindings.findChildViewById(rootView, id);
      if (pagBg == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      return new FragmentExploreMainBinding((ConstraintLayout) rootView, ivBack, ivBookExplore,
          ivSunShine, ivTimeTunnel, ivTimeTunnelClick, llRoot, pagBg, tvNote);
    }
    // getResourceName gives the full package:type/entry name of the id left by the last lookup,
    // which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
