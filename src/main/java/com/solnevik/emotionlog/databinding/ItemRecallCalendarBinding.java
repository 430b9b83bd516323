/*
 * Binds the item_recall_calendar layout: a ShapedConstraintLayout root containing a month header
 * container, a month text view and a RecyclerView. inflate creates the tree and delegates to bind.
 * bind resolves the three children in a fixed order, casts the root and returns an instance whose
 * fields are all non-null. If any child is absent, it throws NullPointerException naming that id.
 */
package com.solnevik.emotionlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.baselib.view.shape.ShapedConstraintLayout;
import com.solnevik.emotionlog.R;

public final class ItemRecallCalendarBinding implements ViewBinding {
  @NonNull
  private final ShapedConstraintLayout rootView;

  /**
   * Unlike the root, this is a child found by id, so it is a separate view from the one getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout llMonthContainer;

  @NonNull
  public final RecyclerView recyclerDay;

  @NonNull
  public final TextView tvMonth;

  private ItemRecallCalendarBinding(@NonNull ShapedConstraintLayout rootView,
      @NonNull ConstraintLayout llMonthContainer, @NonNull RecyclerView recyclerDay,
      @NonNull TextView tvMonth) {
    this.rootView = rootView;
    this.llMonthContainer = llMonthContainer;
    this.recyclerDay = recyclerDay;
    this.tvMonth = tvMonth;
  }

  @Override
  @NonNull
  public ShapedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecallCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecallCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while the view stays detached, and it is attached below only
    // on request. attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.item_recall_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecallCalendarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // The lookup order is ll_month_container, recycler_day, tv_month. The first id in this order
      // that is missing is the one reported.
      id = R.id.ll_month_container;
      ConstraintLayout llMonthContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMonthContainer == null) {
        break missingId;
      }

      id = R.id.recycler_day;
      RecyclerView recyclerDay = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDay == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      // The root is cast only after all three children are found. A root that is not a
      // ShapedConstraintLayout fails here with ClassCastException.
      return new ItemRecallCalendarBinding((ShapedConstraintLayout) rootView, llMonthContainer,
          recyclerDay, tvMonth);
    }
    // For example, if only recycler_day is missing, id holds its value when the block is left, and
    // the exception message names recycler_day.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
