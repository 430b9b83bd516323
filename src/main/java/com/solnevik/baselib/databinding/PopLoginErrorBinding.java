/*
 * Holds typed references to the three text views of the pop_login_error layout. Both inflate
 * methods inflate that layout and pass its root to bind. bind looks up each child by ID and either
 * builds the binding or throws, naming the first ID it could not find.
 */
package com.solnevik.baselib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.baselib.R;
import com.solnevik.baselib.view.TTextView;

public final class PopLoginErrorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TTextView ivAgreeAndContinue;

    @NonNull
    public final TTextView tvContent;

    @NonNull
    public final TTextView tvTitle;

    private PopLoginErrorBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull TTextView ivAgreeAndContinue, @NonNull TTextView tvContent,
                                 @NonNull TTextView tvTitle) {
        this.rootView = rootView;
        this.ivAgreeAndContinue = ivAgreeAndContinue;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopLoginErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopLoginErrorBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates without attaching and adds the view afterwards, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.pop_login_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopLoginErrorBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block while id still holds the ID just searched,
        // so the exception names that view. For example, a missing tv_content is reported even if
        // tv_title is also missing, because tv_title is never looked up.
        missingId: {
            id = R.id.iv_agree_and_continue;
            TTextView ivAgreeAndContinue = ViewBindings.findChildViewById(rootView, id);
            if (ivAgreeAndContinue == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException.
            return new PopLoginErrorBinding((ConstraintLayout) rootView, ivAgreeAndContinue,
                    tvContent, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
