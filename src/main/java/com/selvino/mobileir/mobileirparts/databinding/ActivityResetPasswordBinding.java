/*
 * Binds the activity_reset_password layout into an object with its LinearLayout root and six typed
 * children: four TextViews, a ConstraintLayout and a ClickImageView from this project's view
 * package. inflate creates the view tree and passes it to bind. bind looks up the six children in
 * a fixed order and either builds the object with all of them or throws, naming the first one not
 * found. The fields and getRoot only expose these views; nothing here sets text or listeners.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.view.ClickImageView;

public final class ActivityResetPasswordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView centerTitle;

    /**
     * Looked up as ClickImageView, so the view with id header_back must be that class or a
     * subclass. The result of findChildViewById is cast to the declared type on assignment, so a
     * mismatch shows up as ClassCastException.
     */
    @NonNull
    public final ClickImageView headerBack;

    @NonNull
    public final ConstraintLayout resetHeadContainer;

    @NonNull
    public final TextView resetPasswordBackTitle;

    @NonNull
    public final TextView tvResetPasswordDesc;

    @NonNull
    public final TextView tvResetPasswordTitle;

    private ActivityResetPasswordBinding(@NonNull LinearLayout rootView,
            @NonNull TextView centerTitle, @NonNull ClickImageView headerBack,
            @NonNull ConstraintLayout resetHeadContainer, @NonNull TextView resetPasswordBackTitle,
            @NonNull TextView tvResetPasswordDesc, @NonNull TextView tvResetPasswordTitle) {
        this.rootView = rootView;
        this.centerTitle = centerTitle;
        this.headerBack = headerBack;
        this.resetHeadContainer = resetHeadContainer;
        this.resetPasswordBackTitle = resetPasswordBackTitle;
        this.tvResetPasswordDesc = tvResetPasswordDesc;
        this.tvResetPasswordTitle = tvResetPasswordTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout that bind received, which is the view to place on screen
        // or in a container.
        return rootView;
    }

    @NonNull
    public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the layout root, not parent, is returned and can be
        // handed to bind. Attachment, if asked for, happens on the next lines.
        View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityResetPasswordBinding bind(@NonNull View rootView) {
        // Look up each required child; on the first missing one, break out with its id.
        int id;
        // Lookups run in field order. If several views are missing, only the first in this order
        // is reported (center_title before header_back, and so on).
        missingId: {
            id = R.id.center_title;
            TextView centerTitle = ViewBindings.findChildViewById(rootView, id);
            if (centerTitle == null) {
                break missingId;
            }

            id = R.id.header_back;
            ClickImageView headerBack = ViewBindings.findChildViewById(rootView, id);
            if (headerBack == null) {
                break missingId;
            }

            id = R.id.reset_head_container;
            ConstraintLayout resetHeadContainer = ViewBindings.findChildViewById(rootView, id);
            if (resetHeadContainer == null) {
                break missingId;
            }

            id = R.id.reset_password_back_title;
            TextView resetPasswordBackTitle = ViewBindings.findChildViewById(rootView, id);
            if (resetPasswordBackTitle == null) {
                break missingId;
            }

            id = R.id.tv_reset_password_desc;
            TextView tvResetPasswordDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvResetPasswordDesc == null) {
                break missingId;
            }

            id = R.id.tv_reset_password_title;
            TextView tvResetPasswordTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvResetPasswordTitle == null) {
                break missingId;
            }

            // Reached only after all six lookups return non-null. The cast requires the layout
            // root to be a LinearLayout.
            return new ActivityResetPasswordBinding((LinearLayout) rootView, centerTitle, headerBack,
                    resetHeadContainer, resetPasswordBackTitle, tvResetPasswordDesc,
                    tvResetPasswordTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
