/*
 * Binds the dialog_button_reset_facroty layout, whose root is a FrameLayout holding two TextViews.
 * inflate builds the tree and passes its root to bind, which returns a binding only if both IDs
 * resolve and otherwise throws naming the missing one.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

public final class DialogButtonResetFacrotyBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView dialogCancleButton;

    @NonNull
    public final TextView dialogOkButton;

    private DialogButtonResetFacrotyBinding(@NonNull FrameLayout rootView,
            @NonNull TextView dialogCancleButton, @NonNull TextView dialogOkButton) {
        this.rootView = rootView;
        this.dialogCancleButton = dialogCancleButton;
        this.dialogOkButton = dialogOkButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogButtonResetFacrotyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogButtonResetFacrotyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies layout params only, and the inflater does not attach. The addView below
        // attaches only when attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(R.layout.dialog_button_reset_facroty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogButtonResetFacrotyBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its ID.
        int id;
        missingId: {
            id = R.id.dialog_cancle_button;
            TextView dialogCancleButton = ViewBindings.findChildViewById(rootView, id);
            if (dialogCancleButton == null) {
                break missingId;
            }

            id = R.id.dialog_ok_button;
            TextView dialogOkButton = ViewBindings.findChildViewById(rootView, id);
            if (dialogOkButton == null) {
                break missingId;
            }

            // The cast means bind accepts only a FrameLayout root. Because the two lookups run
            // first, a wrong root type surfaces as ClassCastException rather than as the
            // missing-ID error.
            return new DialogButtonResetFacrotyBinding((FrameLayout) rootView, dialogCancleButton,
                    dialogOkButton);
        }
        // If dialog_cancle_button is absent, the break leaves id at that ID and dialog_ok_button
        // is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
