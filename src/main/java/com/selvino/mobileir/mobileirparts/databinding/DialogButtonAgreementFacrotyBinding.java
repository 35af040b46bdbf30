/*
 * Binds R.layout.dialog_button_agreement_facroty: a LinearLayout root with three required
 * TextViews, agreenmentTv, dialogCancleButton and dialogOkButton. Both inflate paths end in bind,
 * which resolves the three ids in order and builds the holder only when none is null, or throws
 * naming the first absent one.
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

public final class DialogButtonAgreementFacrotyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView agreenmentTv;

    @NonNull
    public final TextView dialogCancleButton;

    @NonNull
    public final TextView dialogOkButton;

    /**
     * Only bind calls this, after every lookup succeeded, so each field is non-null for the life
     * of the holder.
     */
    private DialogButtonAgreementFacrotyBinding(@NonNull LinearLayout rootView, @NonNull TextView agreenmentTv,
                                                @NonNull TextView dialogCancleButton, @NonNull TextView dialogOkButton) {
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
    public static DialogButtonAgreementFacrotyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogButtonAgreementFacrotyBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by the addView below, not by the inflater, so the value handed
        // to bind is always the inflated root rather than parent. A true flag with a null parent
        // throws NullPointerException there.
        View root = inflater.inflate(R.layout.dialog_button_agreement_facroty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogButtonAgreementFacrotyBinding bind(@NonNull View rootView) {
        // Required children are looked up in order; the first missing one is reported by its resource name.
        int id;
        // A break carries the id of the failed lookup to the throw. With dialog_cancle_button
        // absent, agreenment_tv was found, dialog_ok_button is never searched, and the message
        // names dialog_cancle_button.
        missingId:
        {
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

            // The cast fails with ClassCastException unless the top of the layout is a
            // LinearLayout.
            return new DialogButtonAgreementFacrotyBinding((LinearLayout) rootView, agreenmentTv, dialogCancleButton,
                    dialogOkButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
