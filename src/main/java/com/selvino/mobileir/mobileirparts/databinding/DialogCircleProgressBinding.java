/*
 * Binds the dialog_circle_progress layout, a RelativeLayout root holding a ProgressBar and a
 * TextView. Both inflate overloads end in bind, which looks up the two views by ID. bind returns a
 * binding only when both exist, and otherwise throws with the missing ID's resource name.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

public final class DialogCircleProgressBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Exposed as a plain ProgressBar; this class sets no progress or text, leaving that to
     * callers.
     */
    @NonNull
    public final ProgressBar pbDialogCircleProgress;

    @NonNull
    public final TextView tvDialogCircleProgress;

    private DialogCircleProgressBinding(@NonNull RelativeLayout rootView,
            @NonNull ProgressBar pbDialogCircleProgress,
            @NonNull TextView tvDialogCircleProgress) {
        this.rootView = rootView;
        this.pbDialogCircleProgress = pbDialogCircleProgress;
        this.tvDialogCircleProgress = tvDialogCircleProgress;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCircleProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCircleProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies only layout params here. The root joins parent through addView below
        // when attachToParent is true, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_circle_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCircleProgressBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its ID.
        int id;
        missingId: {
            // The ProgressBar is looked up first, so if both children are missing the error names
            // pb_dialog_circle_progress.
            id = R.id.pb_dialog_circle_progress;
            ProgressBar pbDialogCircleProgress = ViewBindings.findChildViewById(rootView, id);
            if (pbDialogCircleProgress == null) {
                break missingId;
            }

            id = R.id.tv_dialog_circle_progress;
            TextView tvDialogCircleProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogCircleProgress == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout throws ClassCastException here, after both
            // lookups succeed.
            return new DialogCircleProgressBinding((RelativeLayout) rootView,
                    pbDialogCircleProgress, tvDialogCircleProgress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
