/*
 * Binds the dialog_button_require_permission_pic_video layout. inflate builds the tree from that
 * layout and hands the root to bind, which finds a title TextView, a text TextView and two button
 * TextViews by ID. A binding is returned only when all four lookups succeed; otherwise bind throws
 * with the resource name of the first ID that failed, so the caller never gets a partial binding.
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

public final class DialogButtonRequirePermissionPicVideoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView agreementTitleTv;

    @NonNull
    public final TextView agreenmentTv;

    @NonNull
    public final TextView dialogCancleButton;

    @NonNull
    public final TextView dialogOkButton;

    private DialogButtonRequirePermissionPicVideoBinding(@NonNull LinearLayout rootView,
            @NonNull TextView agreementTitleTv, @NonNull TextView agreenmentTv,
            @NonNull TextView dialogCancleButton, @NonNull TextView dialogOkButton) {
        this.rootView = rootView;
        this.agreementTitleTv = agreementTitleTv;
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
    public static DialogButtonRequirePermissionPicVideoBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root has no container layout params and is returned
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogButtonRequirePermissionPicVideoBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for layout params and never attaches. addView below does
        // that when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_button_require_permission_pic_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogButtonRequirePermissionPicVideoBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its ID.
        int id;
        missingId: {
            // Lookups run in this order. If both agreement_title_tv and dialog_ok_button are
            // absent, only agreement_title_tv is reported.
            id = R.id.agreement_title_tv;
            TextView agreementTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (agreementTitleTv == null) {
                break missingId;
            }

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

            return new DialogButtonRequirePermissionPicVideoBinding((LinearLayout) rootView,
                    agreementTitleTv, agreenmentTv, dialogCancleButton, dialogOkButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
