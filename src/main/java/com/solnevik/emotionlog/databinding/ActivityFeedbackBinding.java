/*
 * Gives the feedback screen typed access to the views of activity_feedback: two text inputs, a
 * back image, a top container and a submit view. Inflation and external binding both end in bind.
 * bind checks five child ids in turn and fails fast on the first missing one, so a returned
 * binding never has a null field.
 */
package com.solnevik.emotionlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.baselib.view.shape.ShapedTextView;
import com.solnevik.emotionlog.R;

public final class ActivityFeedbackBinding implements ViewBinding {
    /**
     * The layout's top view, exposed through getRoot; unlike the other containers here, it is not
     * reached by an id lookup.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText edtContent;

    @NonNull
    public final EditText edtPhone;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ConstraintLayout llTopContainer;

    @NonNull
    public final ShapedTextView tvSubmit;

    /**
     * Private; instances exist only once bind has found all five children.
     */
    private ActivityFeedbackBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditText edtContent, @NonNull EditText edtPhone, @NonNull ImageView ivBack,
            @NonNull ConstraintLayout llTopContainer, @NonNull ShapedTextView tvSubmit) {
        this.rootView = rootView;
        this.edtContent = edtContent;
        this.edtPhone = edtPhone;
        this.ivBack = ivBack;
        this.llTopContainer = llTopContainer;
        this.tvSubmit = tvSubmit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root ConstraintLayout, not llTopContainer.
        return rootView;
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached: no parent and nothing attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so the returned view is always the layout root handed to
        // bind; attaching happens separately just below.
        View root = inflater.inflate(R.layout.activity_feedback, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true ends in a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view for the error message.
        int id;
        // id is updated before every lookup, so a break leaves it naming the first missing view in
        // this order: edt_content, edt_phone, iv_back, ll_top_container, tv_submit.
        missingId: {
            id = R.id.edt_content;
            EditText edtContent = ViewBindings.findChildViewById(rootView, id);
            if (edtContent == null) {
                break missingId;
            }

            id = R.id.edt_phone;
            EditText edtPhone = ViewBindings.findChildViewById(rootView, id);
            if (edtPhone == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ll_top_container;
            // llTopContainer is a child found by id, so it is a different object from the root.
            ConstraintLayout llTopContainer = ViewBindings.findChildViewById(rootView, id);
            if (llTopContainer == null) {
                break missingId;
            }

            id = R.id.tv_submit;
            ShapedTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmit == null) {
                break missingId;
            }

            // The root is cast only here, after all lookups succeed, so a root that is not a
            // ConstraintLayout throws ClassCastException instead of the missing-view error.
            return new ActivityFeedbackBinding((ConstraintLayout) rootView, edtContent, edtPhone,
                    ivBack, llTopContainer, tvSubmit);
        }
        // Turns the failing id into its resource name and throws, so the caller never receives a
        // partly filled binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
