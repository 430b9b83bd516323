/*
 * Binds the item_teach_search_hot_word layout, whose root is a LinearLayout, and exposes a
 * TTextView for content. The root appears twice, as rootView and as llContainer, because the
 * container is the root itself rather than a child. Only the text view needs a lookup in bind,
 * which throws if it is missing.
 */
package com.solnevik.emotionlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.baselib.view.TTextView;
import com.solnevik.emotionlog.R;

/**
 * A view binding class for the layout {@code item_teach_search_hot_word.xml}.
 */
public final class ItemTeachSearchHotWordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView; bind assigns it by casting the root, not by a lookup.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TTextView tvContent;

  private ItemTeachSearchHotWordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContainer, @NonNull TTextView tvContent) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeachSearchHotWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeachSearchHotWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_teach_search_hot_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeachSearchHotWordBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      // Taken straight from the root, so no id is assigned before it and it cannot trigger the
      // missing-view path. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout llContainer = (LinearLayout) rootView;

      // The only id checked. When it is absent, the message names tv_content.
      id = R.id.tv_content;
      TTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new ItemTeachSearchHotWordBinding((LinearLayout) rootView, llContainer, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
