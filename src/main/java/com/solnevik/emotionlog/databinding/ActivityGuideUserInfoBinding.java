/*
 * Exposes the sixteen views of the activity_guide_user_info layout (name and age inputs, two
 * ShapedTextView choices, containers and images) as final typed fields. Both inflate overloads
 * inflate the layout without attaching, attach only on request, and pass the root to bind. bind
 * resolves every child by id in field order and, at the first failure, throws a
 * NullPointerException naming that id. It casts the root to ConstraintLayout only when it builds
 * the binding.
 */
package com.solnevik.emotionlog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevik.baselib.view.shape.ShapedLinearLayout;
import com.solnevik.baselib.view.shape.ShapedTextView;
import com.solnevik.emotionlog.R;

public final class ActivityGuideUserInfoBinding implements ViewBinding {
    /**
     * The top view of the layout; it is kept apart from the sixteen child fields and returned by
     * getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText ageInput;

    @NonNull
    public final ShapedTextView btMan;

    @NonNull
    public final ShapedTextView btWoman;

    @NonNull
    public final ConstraintLayout clNameContainerAsk;

    @NonNull
    public final ShapedLinearLayout content1;

    @NonNull
    public final ImageView ivAni;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivGoOn;

    @NonNull
    public final LinearLayout llAgeContainer;

    @NonNull
    public final LinearLayout llNameContainer;

    @NonNull
    public final LinearLayout llResponseContainer;

    @NonNull
    public final LinearLayout llSexContainer;

    @NonNull
    public final EditText nameInput;

    @NonNull
    public final ShapedLinearLayout spContent;

    @NonNull
    public final TextView tvAsk;

    @NonNull
    public final TextView tvJump;

    /**
     * Private, so every instance has come through bind, where each of the sixteen lookups returned
     * a view; a missing view is never represented by a null field.
     */
    private ActivityGuideUserInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditText ageInput, @NonNull ShapedTextView btMan,
            @NonNull ShapedTextView btWoman, @NonNull ConstraintLayout clNameContainerAsk,
            @NonNull ShapedLinearLayout content1, @NonNull ImageView ivAni,
            @NonNull ImageView ivBack, @NonNull ImageView ivGoOn,
            @NonNull LinearLayout llAgeContainer, @NonNull LinearLayout llNameContainer,
            @NonNull LinearLayout llResponseContainer, @NonNull LinearLayout llSexContainer,
            @NonNull EditText nameInput, @NonNull ShapedLinearLayout spContent,
            @NonNull TextView tvAsk, @NonNull TextView tvJump) {
        this.rootView = rootView;
        this.ageInput = ageInput;
        this.btMan = btMan;
        this.btWoman = btWoman;
        this.clNameContainerAsk = clNameContainerAsk;
        this.content1 = content1;
        this.ivAni = ivAni;
        this.ivBack = ivBack;
        this.ivGoOn = ivGoOn;
        this.llAgeContainer = llAgeContainer;
        this.llNameContainer = llNameContainer;
        this.llResponseContainer = llResponseContainer;
        this.llSexContainer = llSexContainer;
        this.nameInput = nameInput;
        this.spContent = spContent;
        this.tvAsk = tvAsk;
        this.tvJump = tvJump;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout passed to bind as rootView.
        return rootView;
    }

    @NonNull
    public static ActivityGuideUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the full overload with a null parent and attachToParent false, so
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGuideUserInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded to the inflater; the inflater then returns the layout
        // root itself, which is what bind needs, and attaching is done explicitly below.
        View root = inflater.inflate(R.layout.activity_guide_user_info, parent, false);
        if (attachToParent) {
            // parent is required to be non-null here; a caller passing null with true gets a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGuideUserInfoBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view for the error message.
        int id;
        // Each lookup first stores its id in id, then breaks on null, so the code after the block
        // knows exactly which view failed. With both age_input and tv_jump absent, only age_input
        // is reported, since it is checked first.
        missingId: {
            id = R.id.age_input;
            // The found view is cast to the variable's declared class, so a view under age_input
            // that is not an EditText throws ClassCastException rather than reaching the
            // missing-view message.
            EditText ageInput = ViewBindings.findChildViewById(rootView, id);
            if (ageInput == null) {
                break missingId;
            }

            id = R.id.bt_man;
            // bt_man and bt_woman are both fetched as ShapedTextView, so each id must refer to
            // that class or one derived from it.
            ShapedTextView btMan = ViewBindings.findChildViewById(rootView, id);
            if (btMan == null) {
                break missingId;
            }

            id = R.id.bt_woman;
            ShapedTextView btWoman = ViewBindings.findChildViewById(rootView, id);
            if (btWoman == null) {
                break missingId;
            }

            id = R.id.cl_name_container_ask;
            // cl_name_container_ask is fetched as a ConstraintLayout; only the root gets its type
            // from a cast.
            ConstraintLayout clNameContainerAsk = ViewBindings.findChildViewById(rootView, id);
            if (clNameContainerAsk == null) {
                break missingId;
            }

            id = R.id.content_1;
            // The id content_1 maps to the field content1, so searching the Java code for the id
            // text will not find this field.
            ShapedLinearLayout content1 = ViewBindings.findChildViewById(rootView, id);
            if (content1 == null) {
                break missingId;
            }

            id = R.id.iv_ani;
            ImageView ivAni = ViewBindings.findChildViewById(rootView, id);
            if (ivAni == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_go_on;
            ImageView ivGoOn = ViewBindings.findChildViewById(rootView, id);
            if (ivGoOn == null) {
                break missingId;
            }

            id = R.id.ll_age_container;
            // The four LinearLayout containers are checked one after another in the order age,
            // name, response, sex, which sets which one is reported first when several are
            // missing.
            LinearLayout llAgeContainer = ViewBindings.findChildViewById(rootView, id);
            if (llAgeContainer == null) {
                break missingId;
            }

            id = R.id.ll_name_container;
            LinearLayout llNameContainer = ViewBindings.findChildViewById(rootView, id);
            if (llNameContainer == null) {
                break missingId;
            }

            id = R.id.ll_response_container;
            LinearLayout llResponseContainer = ViewBindings.findChildViewById(rootView, id);
            if (llResponseContainer == null) {
                break missingId;
            }

            id = R.id.ll_sex_container;
            LinearLayout llSexContainer = ViewBindings.findChildViewById(rootView, id);
            if (llSexContainer == null) {
                break missingId;
            }

            id = R.id.name_input;
            // nameInput is checked after the four containers, so a layout missing both a container
            // and name_input reports the container.
            EditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = R.id.sp_content;
            ShapedLinearLayout spContent = ViewBindings.findChildViewById(rootView, id);
            if (spContent == null) {
                break missingId;
            }

            id = R.id.tv_ask;
            TextView tvAsk = ViewBindings.findChildViewById(rootView, id);
            if (tvAsk == null) {
                break missingId;
            }

            id = R.id.tv_jump;
            // tv_jump is the last lookup; once it passes, every field except the root is known to
            // be non-null.
            TextView tvJump = ViewBindings.findChildViewById(rootView, id);
            if (tvJump == null) {
                break missingId;
            }

            // The root cast happens only at this point, so a root of the wrong class throws
            // ClassCastException even though all sixteen children were found.
            return new ActivityGuideUserInfoBinding((ConstraintLayout) rootView, ageInput, btMan,
                    btWoman, clNameContainerAsk, content1, ivAni, ivBack, ivGoOn, llAgeContainer,
                    llNameContainer, llResponseContainer, llSexContainer, nameInput, spContent,
                    tvAsk, tvJump);
        }
        // Only reached via break; getResourceName converts the stored id to its resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
