/*
 * Gives typed access to the views of the activity_login layout: two EditText inputs, a PAGView, a
 * CheckBox, a ShapedTextView, several LinearLayout and TextView children and one RelativeLayout.
 * An instance comes only from bind, which both inflate overloads call after inflating. bind
 * resolves each of the 18 children by ID and passes them with the root to the private constructor,
 * so callers never see a partly filled object. getRoot returns the top ConstraintLayout for the
 * activity to display.
 */
package com.solnevik.emotionlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.baselib.view.shape.ShapedTextView;
import com.solnevik.emotionlog.R;

import org.libpag.PAGView;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind casts the incoming view to ConstraintLayout, so a
   * differently typed root throws ClassCastException rather than producing an instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edtCode;

  @NonNull
  public final EditText edtPhone;

  /**
   * Animation view from the libpag library, found by ID like the other children, so a layout
   * without it fails binding instead of yielding a null field.
   */
  @NonNull
  public final PAGView ivLogo;

  @NonNull
  public final CheckBox ivProtocol;

  @NonNull
  public final RelativeLayout llContainer;

  @NonNull
  public final LinearLayout llLine;

  @NonNull
  public final LinearLayout llLoginOther;

  @NonNull
  public final LinearLayout llLoginUser;

  @NonNull
  public final LinearLayout llLoginWechat;

  @NonNull
  public final LinearLayout llMid;

  @NonNull
  public final LinearLayout llProtocolContainer;

  @NonNull
  public final LinearLayout llQuicklyContainer;

  @NonNull
  public final ShapedTextView quicklyLogin;

  @NonNull
  public final TextView tvAppSlogan;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvLoginPhone;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvProtocol;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull EditText edtCode,
      @NonNull EditText edtPhone, @NonNull PAGView ivLogo, @NonNull CheckBox ivProtocol,
      @NonNull RelativeLayout llContainer, @NonNull LinearLayout llLine,
      @NonNull LinearLayout llLoginOther, @NonNull LinearLayout llLoginUser,
      @NonNull LinearLayout llLoginWechat, @NonNull LinearLayout llMid,
      @NonNull LinearLayout llProtocolContainer, @NonNull LinearLayout llQuicklyContainer,
      @NonNull ShapedTextView quicklyLogin, @NonNull TextView tvAppSlogan,
      @NonNull TextView tvGetCode, @NonNull TextView tvLoginPhone, @NonNull TextView tvPhone,
      @NonNull TextView tvProtocol) {
    this.rootView = rootView;
    this.edtCode = edtCode;
    this.edtPhone = edtPhone;
    this.ivLogo = ivLogo;
    this.ivProtocol = ivProtocol;
    this.llContainer = llContainer;
    this.llLine = llLine;
    this.llLoginOther = llLoginOther;
    this.llLoginUser = llLoginUser;
    this.llLoginWechat = llLoginWechat;
    this.llMid = llMid;
    this.llProtocolContainer = llProtocolContainer;
    this.llQuicklyContainer = llQuicklyContainer;
    this.quicklyLogin = quicklyLogin;
    this.tvAppSlogan = tvAppSlogan;
    this.tvGetCode = tvGetCode;
    this.tvLoginPhone = tvLoginPhone;
    this.tvPhone = tvPhone;
    this.tvProtocol = tvProtocol;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent can still provide layout params, and the add
    // happens separately only when requested.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup is checked immediately; the first failure abandons the rest, so when several views
   * are absent only the earliest in this order, starting with edt_code, is reported.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, when the block is left early, it still names the view
    // that was not found.
    int id;
    // Breaking out of this labeled block is the only route to the exception below; finishing every
    // lookup returns from inside it.
    missingId: {
      id = R.id.edt_code;
      // Null means the layout has no view with this ID under rootView.
      EditText edtCode = ViewBindings.findChildViewById(rootView, id);
      if (edtCode == null) {
        break missingId;
      }

      id = R.id.edt_phone;
      EditText edtPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      PAGView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_protocol;
      CheckBox ivProtocol = ViewBindings.findChildViewById(rootView, id);
      if (ivProtocol == null) {
        break missingId;
      }

      id = R.id.ll_container;
      RelativeLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_line;
      LinearLayout llLine = ViewBindings.findChildViewById(rootView, id);
      if (llLine == null) {
        break missingId;
      }

      id = R.id.ll_login_other;
      LinearLayout llLoginOther = ViewBindings.findChildViewById(rootView, id);
      if (llLoginOther == null) {
        break missingId;
      }

      id = R.id.ll_login_user;
      LinearLayout llLoginUser = ViewBindings.findChildViewById(rootView, id);
      if (llLoginUser == null) {
        break missingId;
      }

      id = R.id.ll_login_wechat;
      LinearLayout llLoginWechat = ViewBindings.findChildViewById(rootView, id);
      if (llLoginWechat == null) {
        break missingId;
      }

      id = R.id.ll_mid;
      LinearLayout llMid = ViewBindings.findChildViewById(rootView, id);
      if (llMid == null) {
        break missingId;
      }

      id = R.id.ll_protocol_container;
      LinearLayout llProtocolContainer = ViewBindings.findChildViewById(rootView, id);
      if (llProtocolContainer == null) {
        break missingId;
      }

      id = R.id.ll_quickly_container;
      LinearLayout llQuicklyContainer = ViewBindings.findChildViewById(rootView, id);
      if (llQuicklyContainer == null) {
        break missingId;
      }

      id = R.id.quickly_login;
      ShapedTextView quicklyLogin = ViewBindings.findChildViewById(rootView, id);
      if (quicklyLogin == null) {
        break missingId;
      }

      id = R.id.tv_app_slogan;
      TextView tvAppSlogan = ViewBindings.findChildViewById(rootView, id);
      if (tvAppSlogan == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_login_phone;
      TextView tvLoginPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginPhone == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      // Every field apart from the root comes from a checked lookup, so all arguments here are
      // non-null.
      return new ActivityLoginBinding((ConstraintLayout) rootView, edtCode, edtPhone, ivLogo,
          ivProtocol, llContainer, llLine, llLoginOther, llLoginUser, llLoginWechat, llMid,
          llProtocolContainer, llQuicklyContainer, quicklyLogin, tvAppSlogan, tvGetCode,
          tvLoginPhone, tvPhone, tvProtocol);
    }
    // getResourceName gives the full package:id/name form, for example the app package followed by
    // :id/tv_phone if that view were absent, which makes the error point at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
