/*
 * Binds a layout with a RelativeLayout root that holds an ImageView, a TextView and a
 * ClearEditText, found by the ids about_back, finish and set_name. Inflation goes through bind,
 * which throws a NullPointerException naming the first id not found, and otherwise stores the
 * three views in final fields.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.utils.ClearEditText;

public final class ActivityNameInfoBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView aboutBack;

    @NonNull
    public final TextView finish;

    /**
     * Typed as the app's ClearEditText, so the view under set_name must be of that class or a
     * subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final ClearEditText setName;

    private ActivityNameInfoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView aboutBack,
                                    @NonNull TextView finish, @NonNull ClearEditText setName) {
        this.rootView = rootView;
        this.aboutBack = aboutBack;
        this.finish = finish;
        this.setName = setName;
    }

    /**
     * Covariant override that returns the RelativeLayout itself, so callers need no cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNameInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated unattached, and the parent is used only for layout parameters;
     * addView then attaches the root when asked, which requires parent to be non-null.
     */
    @NonNull
    public static ActivityNameInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_name_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNameInfoBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first one missing is reported by its resource name.
        int id;
        // A break leaves this block with id holding the last id searched; falling through to the
        // return happens only when all three views were found.
        missingId:
        {
            id = R.id.about_back;
            ImageView aboutBack = ViewBindings.findChildViewById(rootView, id);
            if (aboutBack == null) {
                break missingId;
            }

            id = R.id.finish;
            TextView finish = ViewBindings.findChildViewById(rootView, id);
            if (finish == null) {
                break missingId;
            }

            id = R.id.set_name;
            ClearEditText setName = ViewBindings.findChildViewById(rootView, id);
            if (setName == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException after all
            // lookups have passed.
            return new ActivityNameInfoBinding((RelativeLayout) rootView, aboutBack, finish, setName);
        }
        // If about_back was found but finish was not, id is R.id.finish here, and the message ends
        // in id/finish.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
