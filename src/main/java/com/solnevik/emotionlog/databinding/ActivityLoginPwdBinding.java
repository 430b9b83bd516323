/*
 * Binds the activity_login_pwd layout: two EditText inputs, a CToolBar and a TextView below a
 * ConstraintLayout root. Both inflate overloads end in bind, which looks up the four children by
 * ID and builds the instance only when all are found.
 */
package com.solnevik.emotionlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.emotionlog.R;
import com.solnevik.foundation.view.CToolBar;

public final class ActivityLoginPwdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edtPwd;

  @NonNull
  public final EditText edtUser;

  @NonNull
  public final CToolBar titleBar;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Called only from bind after every lookup returned non-null.
   */
  private ActivityLoginPwdBinding(@NonNull ConstraintLayout rootView, @NonNull EditText edtPwd,
      @NonNull EditText edtUser, @NonNull CToolBar titleBar, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.edtPwd = edtPwd;
    this.edtUser = edtUser;
    this.titleBar = titleBar;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; the flag below decides whether the root is added, and a true
    // flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_login_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks edt_pwd, edt_user, title_bar and tv_submit in that order and stops at the first absent
   * one; a root that is not a ConstraintLayout throws ClassCastException at the cast.
   */
  @NonNull
  public static ActivityLoginPwdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edt_pwd;
      EditText edtPwd = ViewBindings.findChildViewById(rootView, id);
      if (edtPwd == null) {
        break missingId;
      }

      id = R.id.edt_user;
      EditText edtUser = ViewBindings.findChildViewById(rootView, id);
      if (edtUser == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CToolBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      return new ActivityLoginPwdBinding((ConstraintLayout) rootView, edtPwd, edtUser, titleBar,
          tvSubmit);
    }
    // id still names the lookup that failed, for example R.id.title_bar, whose full resource name
    // goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
