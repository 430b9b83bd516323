/*
 * Holds typed references to the views of the activity_explore_main layout, so activity code can
 * reach them without repeated lookups. Both inflate overloads inflate that layout and then call
 * bind. bind looks up each required child by id and throws, naming the first one it cannot find;
 * otherwise it builds the instance through the private constructor. The root ConstraintLayout is
 * both getRoot's result and the llRoot field.
 */
package com.solnevik.emotionlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.emotionlog.R;

import org.libpag.PAGView;

public final class ActivityExploreMainBinding implements ViewBinding {
    /**
     * Same object as llRoot; it stays private and is reached only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final PAGView ivBookExplore;

    @NonNull
    public final PAGView ivSunShine;

    @NonNull
    public final PAGView ivTimeTunnel;

    @NonNull
    public final View ivTimeTunnelClick;

    @NonNull
    public final ConstraintLayout llRoot;

    @NonNull
    public final PAGView pagBg;

    @NonNull
    public final TextView tvNote;

    /**
     * Private, so every instance comes from bind after each required view has been found; the
     * arguments are stored as given.
     */
    private ActivityExploreMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
            @NonNull PAGView ivBookExplore, @NonNull PAGView ivSunShine,
            @NonNull PAGView ivTimeTunnel, @NonNull View ivTimeTunnelClick,
            @NonNull ConstraintLayout llRoot, @NonNull PAGView pagBg, @NonNull TextView tvNote) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivBookExplore = ivBookExplore;
        this.ivSunShine = ivSunShine;
        this.ivTimeTunnel = ivTimeTunnel;
        this.ivTimeTunnelClick = ivTimeTunnelClick;
        this.llRoot = llRoot;
        this.pagBg = pagBg;
        this.tvNote = tvNote;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout that bind received, which is the top view of the inflated
        // layout.
        return rootView;
    }

    @NonNull
    public static ActivityExploreMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is attached to nothing and gets no layout params
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityExploreMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and attaching is done below by hand, so bind
        // runs on the inflated root in both cases; a non-null parent still lets the inflater build
        // layout params for the root.
        View root = inflater.inflate(R.layout.activity_explore_main, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true; the one-argument overload
            // never takes this branch.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityExploreMainBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view for the error message.
        int id;
        // Lookups run in field order and id is reassigned before each one, so after a break it
        // holds the first id not found. For example, if both iv_sun_shine and tv_note are absent,
        // the message names iv_sun_shine.
        missingId: {
            id = R.id.iv_back;
            // The view's type is inferred from the variable, so a view with this id but a
            // different class fails with a ClassCastException rather than the missing-view
            // message.
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_book_explore;
            PAGView ivBookExplore = ViewBindings.findChildViewById(rootView, id);
            if (ivBookExplore == null) {
                break missingId;
            }

            id = R.id.iv_sun_shine;
            PAGView ivSunShine = ViewBindings.findChildViewById(rootView, id);
            if (ivSunShine == null) {
                break missingId;
            }

            id = R.id.iv_time_tunnel;
            PAGView ivTimeTunnel = ViewBindings.findChildViewById(rootView, id);
            if (ivTimeTunnel == null) {
                break missingId;
            }

            id = R.id.iv_time_tunnel_click;
            View ivTimeTunnelClick = ViewBindings.findChildViewById(rootView, id);
            if (ivTimeTunnelClick == null) {
                break missingId;
            }

            // llRoot is the root itself, not a child looked up by id; if the root is not a
            // ConstraintLayout, this cast throws a ClassCastException after the first five lookups
            // have passed.
            ConstraintLayout llRoot = (ConstraintLayout) rootView;

            id = R.id.pag_bg;
            PAGView pagBg = ViewBindings.findChildViewById(rootView, id);
            if (pagBg == null) {
                break missingId;
            }

            id = R.id.tv_note;
            TextView tvNote = ViewBindings.findChildViewById(rootView, id);
            if (tvNote == null) {
                break missingId;
            }

            return new ActivityExploreMainBinding((ConstraintLayout) rootView, ivBack,
                    ivBookExplore, ivSunShine, ivTimeTunnel, ivTimeTunnelClick, llRoot, pagBg,
                    tvNote);
        }
        // getResourceName turns the numeric id into its full resource name for the message; the
        // method throws rather than return a binding with null fields.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
