/*
 * Binds R.layout.dialog_button_ask_to_settings, whose LinearLayout root must contain three
 * TextViews: agreenmentTv, dialogCancleButton and dialogOkButton. Callers use an inflate overload
 * or call bind on a tree they already have. bind checks the three ids in order and throws on the
 * first that is absent.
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

public final class DialogButtonAskToSettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView agreenmentTv;

    @NonNull
    public final TextView dialogCancleButton;

    @NonNull
    public final TextView dialogOkButton;

    private DialogButtonAskToSettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView agreenmentTv,
                                             @NonNull TextView dialogCancleButton,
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
    public static DialogButtonAskToSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so nothing is attached and the root gets no parent-built
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogButtonAskToSettingsBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed only for LayoutParams. Attaching is done by addView below so that bind
        // gets the inflated root, and a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_button_ask_to_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogButtonAskToSettingsBinding bind(@NonNull View rootView) {
        // Required children are looked up in order; the first missing one is reported by its resource name.
        int id;
        // These ids also appear in DialogButtonAgreementFacrotyBinding. The search runs under this
        // rootView only, so a view with the same id elsewhere is not picked up. A break keeps id
        // at the failed lookup, for example dialog_ok_button when only that one is absent.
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

            return new DialogButtonAskToSettingsBinding((LinearLayout) rootView, agreenmentTv, dialogCancleButton,
                    dialogOkButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
