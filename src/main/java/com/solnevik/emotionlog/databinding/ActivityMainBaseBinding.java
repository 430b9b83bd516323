/*
 * Binds the views of the activity_main_base layout into one object of final fields, so callers can
 * reach each child without repeated lookups. Both inflate overloads inflate that layout and hand
 * the new root to bind. bind can also be called on its own, on a view tree that already exists.
 * bind checks all thirteen required children before it builds the object. A binding is therefore
 * returned only with every field non-null, and a tree that lacks any child fails at once.
 */
package com.solnevik.emotionlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.solnevik.emotionlog.R;

public final class ActivityMainBaseBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; it is the same view passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout navigationExplore;

  @NonNull
  public final ImageView navigationExploreIv;

  @NonNull
  public final TextView navigationExploreTv;

  @NonNull
  public final RelativeLayout navigationMain;

  @NonNull
  public final LinearLayout navigationMainDis;

  @NonNull
  public final ImageView navigationMainIv;

  @NonNull
  public final ImageView navigationMainIvEnable;

  @NonNull
  public final TextView navigationMainTv;

  @NonNull
  public final LinearLayout navigationRecall;

  @NonNull
  public final ImageView navigationRecallIv;

  @NonNull
  public final TextView navigationRecallTv;

  @NonNull
  public final RelativeLayout rlNav;

  @NonNull
  public final ViewPager2 vp2Content;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before this stores them.
   */
  private ActivityMainBaseBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout navigationExplore, @NonNull ImageView navigationExploreIv,
      @NonNull TextView navigationExploreTv, @NonNull RelativeLayout navigationMain,
      @NonNull LinearLayout navigationMainDis, @NonNull ImageView navigationMainIv,
      @NonNull ImageView navigationMainIvEnable, @NonNull TextView navigationMainTv,
      @NonNull LinearLayout navigationRecall, @NonNull ImageView navigationRecallIv,
      @NonNull TextView navigationRecallTv, @NonNull RelativeLayout rlNav,
      @NonNull ViewPager2 vp2Content) {
    this.rootView = rootView;
    this.navigationExplore = navigationExplore;
    this.navigationExploreIv = navigationExploreIv;
    this.navigationExploreTv = navigationExploreTv;
    this.navigationMain = navigationMain;
    this.navigationMainDis = navigationMainDis;
    this.navigationMainIv = navigationMainIv;
    this.navigationMainIvEnable = navigationMainIvEnable;
    this.navigationMainTv = navigationMainTv;
    this.navigationRecall = navigationRecall;
    this.navigationRecallIv = navigationRecallIv;
    this.navigationRecallTv = navigationRecallTv;
    this.rlNav = rlNav;
    this.vp2Content = vp2Content;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers need no cast; it returns the
   * very view that bind received.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params derived from a parent
   * and the caller must place it in a container.
   */
  @NonNull
  public static ActivityMainBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attaching, so inflate returns the layout's own root
    // rather than the parent; a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_main_base, parent, false);
    // Attaching is done by hand after inflation, and parent must be non-null whenever
    // attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBaseBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // and its resource name is reported.
    int id;
    // id always holds the lookup tried most recently, so after a break it names the view that was
    // missing; if navigation_explore_tv and rl_nav are both absent, navigation_explore_tv is
    // reported because it is checked first.
    missingId: {
      id = R.id.navigation_explore;
      // The view type is taken from the assignment target, so a child with this id but an
      // incompatible class throws ClassCastException here instead of being treated as missing.
      LinearLayout navigationExplore = ViewBindings.findChildViewById(rootView, id);
      if (navigationExplore == null) {
        break missingId;
      }

      id = R.id.navigation_explore_iv;
      ImageView navigationExploreIv = ViewBindings.findChildViewById(rootView, id);
      if (navigationExploreIv == null) {
        break missingId;
      }

      id = R.id.navigation_explore_tv;
      TextView navigationExploreTv = ViewBindings.findChildViewById(rootView, id);
      if (navigationExploreTv == null) {
        break missingId;
      }

      id = R.id.navigation_main;
      RelativeLayout navigationMain = ViewBindings.findChildViewById(rootView, id);
      if (navigationMain == null) {
        break missingId;
      }

      id = R.id.navigation_main_dis;
      LinearLayout navigationMainDis = ViewBindings.findChildViewById(rootView, id);
      if (navigationMainDis == null) {
        break missingId;
      }

      id = R.id.navigation_main_iv;
      ImageView navigationMainIv = ViewBindings.findChildViewById(rootView, id);
      if (navigationMainIv == null) {
        break missingId;
      }

      id = R.id.navigation_main_iv_enable;
      ImageView navigationMainIvEnable = ViewBindings.findChildViewById(rootView, id);
      if (navigationMainIvEnable == null) {
        break missingId;
      }

      id = R.id.navigation_main_tv;
      TextView navigationMainTv = ViewBindings.findChildViewById(rootView, id);
      if (navigationMainTv == null) {
        break missingId;
      }

      id = R.id.navigation_recall;
      LinearLayout navigationRecall = ViewBindings.findChildViewById(rootView, id);
      if (navigationRecall == null) {
        break missingId;
      }

      id = R.id.navigation_recall_iv;
      ImageView navigationRecallIv = ViewBindings.findChildViewById(rootView, id);
      if (navigationRecallIv == null) {
        break missingId;
      }

      id = R.id.navigation_recall_tv;
      TextView navigationRecallTv = ViewBindings.findChildViewById(rootView, id);
      if (navigationRecallTv == null) {
        break missingId;
      }

      id = R.id.rl_nav;
      RelativeLayout rlNav = ViewBindings.findChildViewById(rootView, id);
      if (rlNav == null) {
        break missingId;
      }

      id = R.id.vp2_content;
      ViewPager2 vp2Content = ViewBindings.findChildViewById(rootView, id);
      if (vp2Content == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so a root that is not a
      // RelativeLayout passes all the checks and then fails here with ClassCastException.
      return new ActivityMainBaseBinding((RelativeLayout) rootView, navigationExplore,
          navigationExploreIv, navigationExploreTv, navigationMain, navigationMainDis,
          navigationMainIv, navigationMainIvEnable, navigationMainTv, navigationRecall,
          navigationRecallIv, navigationRecallTv, rlNav, vp2Content);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // shows a readable name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
