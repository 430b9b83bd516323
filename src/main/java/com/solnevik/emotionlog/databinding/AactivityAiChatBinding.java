/*
 * Holds typed references to the views of the AI chat layout, so callers use fields instead of
 * repeated lookups. inflate builds the layout unattached, optionally adds it to a parent, and then
 * hands the root to bind. bind finds each required child by id and constructs the binding, or
 * throws a NullPointerException naming the first id it could not find.
 */
package com.solnevik.emotionlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnevik.baselib.view.shape.ShapedTextView;
import com.solnevik.emotionlog.R;
import com.solnevik.emotionlog.view.sky.StarSkyView;

public final class AactivityAiChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmartRefreshLayout SmartRefreshLayout;

  @NonNull
  public final EditText edtContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llBottomContainer;

  @NonNull
  public final ConstraintLayout llTopContainer;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final StarSkyView sky;

  @NonNull
  public final ShapedTextView tvSend;

  /**
   * The constructor is private, so instances come only from bind, after its null checks.
   */
  private AactivityAiChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartRefreshLayout SmartRefreshLayout, @NonNull EditText edtContent,
      @NonNull ImageView ivBack, @NonNull LinearLayout llBottomContainer,
      @NonNull ConstraintLayout llTopContainer, @NonNull RecyclerView recycler,
      @NonNull StarSkyView sky, @NonNull ShapedTextView tvSend) {
    this.rootView = rootView;
    this.SmartRefreshLayout = SmartRefreshLayout;
    this.edtContent = edtContent;
    this.ivBack = ivBack;
    this.llBottomContainer = llBottomContainer;
    this.llTopContainer = llTopContainer;
    this.recycler = recycler;
    this.sky = sky;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AactivityAiChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AactivityAiChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent shape the layout params. The view
    // is then added separately, so bind always receives the inflated root, and attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.aactivity_ai_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AactivityAiChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup leaves this labeled block at the first null. id then holds the missing view's id
    // for the error below, and later views are not searched.
    missingId: {
      id = R.id.SmartRefreshLayout;
      // The local variable has the same name as its type, and Java still reads the type in
      // declaration positions, so these lines compile.
      SmartRefreshLayout SmartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (SmartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.edt_content;
      EditText edtContent = ViewBindings.findChildViewById(rootView, id);
      if (edtContent == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_bottom_container;
      LinearLayout llBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomContainer == null) {
        break missingId;
      }

      id = R.id.ll_top_container;
      ConstraintLayout llTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTopContainer == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.sky;
      StarSkyView sky = ViewBindings.findChildViewById(rootView, id);
      if (sky == null) {
        break missingId;
      }

      id = R.id.tv_send;
      ShapedTextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast to succeed.
      return new AactivityAiChatBinding((ConstraintLayout) rootView, SmartRefreshLayout, edtContent,
          ivBack, llBottomContainer, llTopContainer, recycler, sky, tvSend);
    }
    // getResourceName returns "package:type/entry", such as "com.solnevik.emotionlog:id/tv_send".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
