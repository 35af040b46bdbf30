/*
 * Binds the dialog_button_require_permission layout to typed fields. Either inflate overload
 * builds the view tree and passes its root to bind. bind looks up three TextViews by ID and
 * returns a binding only when all are found; otherwise it throws with the name of the first
 * missing ID.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

public final class DialogButtonRequirePermissionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView agreenmentTv;

    @NonNull
    public final TextView dialogCancleButton;

    @NonNull
    public final TextView dialogOkButton;

    /**
     * Only bind calls this, after its null checks, so each field is set once to a non-null view.
     */
    private DialogButtonRequirePermissionBinding(@NonNull LinearLayout rootView,
            @NonNull TextView agreenmentTv, @NonNull TextView dialogCancleButton,
            @NonNull TextView dialogOkButton) {
        this.rootView = rootView;
        this.agreenmentTv = agreenmentTv;
        this.dialogCancleButton = dialogCancleButton;
        this.dialogOkButton = dialogOkButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogButtonRequirePermissionBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogButtonRequirePermissionBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater give the root that container's layout params, while
        // false keeps it detached. Attaching happens below only when attachToParent is true, which
        // then needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_button_require_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogButtonRequirePermissionBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its ID.
        int id;
        missingId: {
            id = R.id.agreenment_tv;
            TextView agreenmentTv = ViewBindings.findChildViewById(rootView, id);
            if (agreenmentTv == null) {
                break missingId;
            }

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

            // The cast requires the layout root to be a LinearLayout; a root of another type
            // throws ClassCastException.
            return new DialogButtonRequirePermissionBinding((LinearLayout) rootView, agreenmentTv,
                    dialogCancleButton, dialogOkButton);
        }
        // id still holds the ID that failed. If dialog_ok_button is missing, the message ends with
        // its resource name in package:id/dialog_ok_button form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
