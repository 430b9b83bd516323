/*
 * Binds the fragment_add_record_step_3 layout, whose ConstraintLayout root holds a text input, an
 * add-image icon, a top input container, a photo RecyclerView, a count label and a line view.
 * inflate builds the tree and passes its root to bind. bind requires all six children, looks them
 * up in a fixed order, and stops at the first one missing with a NullPointerException naming it.
 */
package com.solnevik.emotionlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.emotionlog.R;

public final class FragmentAddRecordStep3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edtContent;

  @NonNull
  public final ImageView ivAddImage;

  @NonNull
  public final ConstraintLayout llInputTop;

  @NonNull
  public final RecyclerView recyclerPhoto;

  @NonNull
  public final TextView tvInputCount;

  /**
   * Typed as plain View, so any view class with the view_line id is accepted.
   */
  @NonNull
  public final View viewLine;

  private FragmentAddRecordStep3Binding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edtContent, @NonNull ImageView ivAddImage,
      @NonNull ConstraintLayout llInputTop, @NonNull RecyclerView recyclerPhoto,
      @NonNull TextView tvInputCount, @NonNull View viewLine) {
    this.rootView = rootView;
    this.edtContent = edtContent;
    this.ivAddImage = ivAddImage;
    this.llInputTop = llInputTop;
    this.recyclerPhoto = recyclerPhoto;
    this.tvInputCount = tvInputCount;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddRecordStep3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddRecordStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added to the parent only when attachToParent is true;
    // a null parent is then an error.
    View root = inflater.inflate(R.layout.fragment_add_record_step_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddRecordStep3Binding bind(@NonNull View rootView) {
    // Survives the labeled block so the failure path knows which id was last looked up.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are missing: only the
      // first one absent in this sequence is named.
      id = R.id.edt_content;
      EditText edtContent = ViewBindings.findChildViewById(rootView, id);
      if (edtContent == null) {
        break missingId;
      }

      id = R.id.iv_add_image;
      ImageView ivAddImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAddImage == null) {
        break missingId;
      }

      id = R.id.ll_input_top;
      ConstraintLayout llInputTop = ViewBindings.findChildViewById(rootView, id);
      if (llInputTop == null) {
        break missingId;
      }

      id = R.id.recycler_photo;
      RecyclerView recyclerPhoto = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPhoto == null) {
        break missingId;
      }

      id = R.id.tv_input_count;
      TextView tvInputCount = ViewBindings.findChildViewById(rootView, id);
      if (tvInputCount == null) {
        break missingId;
      }

      id = R.id.view_line;
      // Assigned to View, so unlike the earlier lookups this one cannot fail on the view's class,
      // only on its absence.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast only here, after all children are found, so a root that is not a
      // ConstraintLayout throws ClassCastException at this point.
      return new FragmentAddRecordStep3Binding((ConstraintLayout) rootView, edtContent, ivAddImage,
          llInputTop, recyclerPhoto, tvInputCount, viewLine);
    }
    // Builds the exception message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
