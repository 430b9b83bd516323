/*
 * Binds the activity_explore_replay_main layout: twelve views, several of them PAGView, plus the
 * root, held as final typed fields. Inflation always passes through bind. bind fetches every child
 * by id in a fixed order and stops at the first absent one with a NullPointerException that
 * carries its resource name; if all are present, it passes them to the private constructor. The
 * root doubles as llRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.emotionlog.R;

import org.libpag.PAGView;

public final class ActivityExploreReplayMainBinding implements ViewBinding {
    /**
     * The inflated top view; the cast in bind guarantees it is a ConstraintLayout, and it is the
     * same object as llRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivBollLight;

    @NonNull
    public final ImageView ivStart;

    @NonNull
    public final ConstraintLayout llRoot;

    @NonNull
    public final PAGView pgAni;

    @NonNull
    public final PAGView pgBg;

    @NonNull
    public final PAGView pgSpeed;

    @NonNull
    public final RelativeLayout rlTimeContainer;

    @NonNull
    public final TextView tvEmpty;

    @NonNull
    public final TextView tvNote;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final View viewClick;

    /**
     * Only bind calls this, after each lookup has returned a view, so none of the public fields is
     * ever null.
     */
    private ActivityExploreReplayMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivBack, @NonNull ImageView ivBollLight, @NonNull ImageView ivStart,
            @NonNull ConstraintLayout llRoot, @NonNull PAGView pgAni, @NonNull PAGView pgBg,
            @NonNull PAGView pgSpeed, @NonNull RelativeLayout rlTimeContainer,
            @NonNull TextView tvEmpty, @NonNull TextView tvNote, @NonNull TextView tvTime,
            @NonNull View viewClick) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivBollLight = ivBollLight;
        this.ivStart = ivStart;
        this.llRoot = llRoot;
        this.pgAni = pgAni;
        this.pgBg = pgBg;
        this.pgSpeed = pgSpeed;
        this.rlTimeContainer = rlTimeContainer;
        this.tvEmpty = tvEmpty;
        this.tvNote = tvNote;
        this.tvTime = tvTime;
        this.viewClick = viewClick;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root view passed to bind, not a child such as rlTimeContainer.
        return rootView;
    }

    @NonNull
    public static ActivityExploreReplayMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached root: no parent and no attach, which the two-argument-plus-flag
        // overload below handles.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityExploreReplayMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is kept away from the inflater so that the returned view is always the
        // layout's root, which bind expects; the explicit addView below does the attaching.
        View root = inflater.inflate(R.layout.activity_explore_replay_main, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if a caller asks to attach but passes a null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityExploreReplayMainBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view for the error message.
        int id;
        // Each failed lookup breaks out of this block with id still set to the view that was
        // missing; only full success reaches the return inside the block.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_boll_light;
            ImageView ivBollLight = ViewBindings.findChildViewById(rootView, id);
            if (ivBollLight == null) {
                break missingId;
            }

            id = R.id.iv_start;
            ImageView ivStart = ViewBindings.findChildViewById(rootView, id);
            if (ivStart == null) {
                break missingId;
            }

            // llRoot is not looked up by id but cast from the root. A root of another class throws
            // ClassCastException here, after iv_back, iv_boll_light and iv_start were found but
            // before pg_ani is checked.
            ConstraintLayout llRoot = (ConstraintLayout) rootView;

            id = R.id.pg_ani;
            PAGView pgAni = ViewBindings.findChildViewById(rootView, id);
            if (pgAni == null) {
                break missingId;
            }

            id = R.id.pg_bg;
            PAGView pgBg = ViewBindings.findChildViewById(rootView, id);
            if (pgBg == null) {
                break missingId;
            }

            id = R.id.pg_speed;
            PAGView pgSpeed = ViewBindings.findChildViewById(rootView, id);
            if (pgSpeed == null) {
                break missingId;
            }

            id = R.id.rl_time_container;
            // The variable type makes the found view be cast to RelativeLayout, so a view of
            // another class under rl_time_container fails with ClassCastException, not the
            // missing-view error.
            RelativeLayout rlTimeContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlTimeContainer == null) {
                break missingId;
            }

            id = R.id.tv_empty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            id = R.id.tv_note;
            TextView tvNote = ViewBindings.findChildViewById(rootView, id);
            if (tvNote == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.view_click;
            // Declared as plain View, so any view class under view_click is accepted.
            View viewClick = ViewBindings.findChildViewById(rootView, id);
            if (viewClick == null) {
                break missingId;
            }

            // The root is cast again for the rootView argument; it is the same object already held
            // as llRoot.
            return new ActivityExploreReplayMainBinding((ConstraintLayout) rootView, ivBack,
                    ivBollLight, ivStart, llRoot, pgAni, pgBg, pgSpeed, rlTimeContainer, tvEmpty,
                    tvNote, tvTime, viewClick);
        }
        // Reached only through a break; resolves the remembered id to its resource name so the
        // error says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
