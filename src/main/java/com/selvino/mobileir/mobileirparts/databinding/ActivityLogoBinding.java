/*
 * Binds the logo screen layout: the inflate methods build it and hand the root to bind, which
 * finds a Guideline and two ImageViews by id and throws if any is absent. The root is cast to
 * ConstraintLayout, and the three views are kept in final fields for the binding's lifetime.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

public final class ActivityLogoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Guideline, which is never drawn and only serves as an anchor that other
     * views in the layout can be constrained to.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView loginLogo;

    @NonNull
    public final ImageView logo;

    private ActivityLogoBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
                                @NonNull ImageView loginLogo, @NonNull ImageView logo) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.loginLogo = loginLogo;
        this.logo = logo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLogoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches by itself, since the third argument is false, so inflate returns
     * the layout root; attaching, if asked, is done by addView, which needs a non-null parent.
     */
    @NonNull
    public static ActivityLogoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_logo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLogoBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first one missing is reported by its resource name.
        int id;
        // Each failed lookup breaks out of this block with id still set to the id just searched,
        // which the code after the block turns into the message.
        missingId:
        {
            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.login_logo;
            ImageView loginLogo = ViewBindings.findChildViewById(rootView, id);
            if (loginLogo == null) {
                break missingId;
            }

            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            // With all three views found, rootView is cast to ConstraintLayout; a root of another
            // class throws ClassCastException here.
            return new ActivityLogoBinding((ConstraintLayout) rootView, guideline, loginLogo, logo);
        }
        // A missing logo view, for example, gives a message ending in id/logo.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
