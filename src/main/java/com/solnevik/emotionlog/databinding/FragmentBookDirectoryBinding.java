/*
 * Binds the fragment_book_directory layout, whose RelativeLayout root holds a cover image, a
 * RecyclerView, an empty-state image and a year title. inflate builds the tree and passes its root
 * to bind. bind exposes the root again as flContainer and requires the four children, found in a
 * fixed order. The first missing child ends the binding with a NullPointerException naming it.
 */
package com.solnevik.emotionlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.emotionlog.R;

public final class FragmentBookDirectoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, since bind takes it by casting the root.
   */
  @NonNull
  public final RelativeLayout flContainer;

  @NonNull
  public final ImageView ivBookFace;

  @NonNull
  public final RecyclerView rl;

  /**
   * Declared as ImageView, so the view with id tv_empty_view must be an ImageView or the lookup
   * fails with ClassCastException.
   */
  @NonNull
  public final ImageView tvEmptyView;

  @NonNull
  public final TextView tvYearTitle;

  private FragmentBookDirectoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout flContainer, @NonNull ImageView ivBookFace, @NonNull RecyclerView rl,
      @NonNull ImageView tvEmptyView, @NonNull TextView tvYearTitle) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.ivBookFace = ivBookFace;
    this.rl = rl;
    this.tvEmptyView = tvEmptyView;
    this.tvYearTitle = tvYearTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookDirectoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookDirectoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for inflation; the root is added to it afterwards, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_book_directory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookDirectoryBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root that is not a RelativeLayout throws ClassCastException
    // before a missing child is reported.
    RelativeLayout flContainer = (RelativeLayout) rootView;

    int id;
    missingId: {
      // Lookups run in this order, and only the first missing id is reported.
      id = R.id.iv_book_face;
      ImageView ivBookFace = ViewBindings.findChildViewById(rootView, id);
      if (ivBookFace == null) {
        break missingId;
      }

      id = R.id.rl;
      RecyclerView rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.tv_empty_view;
      ImageView tvEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyView == null) {
        break missingId;
      }

      id = R.id.tv_year_title;
      TextView tvYearTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvYearTitle == null) {
        break missingId;
      }

      // Reached only when all four children are found. The root appears twice, as rootView and as
      // flContainer.
      return new FragmentBookDirectoryBinding((RelativeLayout) rootView, flContainer, ivBookFace,
          rl, tvEmptyView, tvYearTitle);
    }
    // Uses the last id set before the break, which is the missing child, to build the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
