/*
 * Binds R.layout.dialog_button_language: a FrameLayout root with two TextViews and a RecyclerView
 * named languageRv. inflate creates the tree and hands its root to bind. bind finds the three ids
 * in order and returns a holder only when all resolve; otherwise it throws with the first missing
 * id's name.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

public final class DialogButtonLanguageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView dialogCancleButton;

    @NonNull
    public final TextView dialogOkButton;

    /**
     * Only the view is bound here. This holder sets no adapter or layout manager, so whoever uses
     * it must supply them before the list can show items.
     */
    @NonNull
    public final RecyclerView languageRv;

    private DialogButtonLanguageBinding(@NonNull FrameLayout rootView, @NonNull TextView dialogCancleButton,
                                        @NonNull TextView dialogOkButton, @NonNull RecyclerView languageRv) {
        this.rootView = rootView;
        this.dialogCancleButton = dialogCancleButton;
        this.dialogOkButton = dialogOkButton;
        this.languageRv = languageRv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogButtonLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so nothing is attached and no parent LayoutParams apply.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogButtonLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // The attach is done by addView below rather than by the inflater, and with attachToParent
        // true, parent must not be null.
        View root = inflater.inflate(R.layout.dialog_button_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogButtonLanguageBinding bind(@NonNull View rootView) {
        // Required children are looked up in order; the first missing one is reported by its resource name.
        int id;
        // If language_rv is the only id missing, both buttons are found first and the message
        // names language_rv. A missing dialog_cancle_button stops the search before either of the
        // other views.
        missingId:
        {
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

            id = R.id.language_rv;
            RecyclerView languageRv = ViewBindings.findChildViewById(rootView, id);
            if (languageRv == null) {
                break missingId;
            }

            return new DialogButtonLanguageBinding((FrameLayout) rootView, dialogCancleButton, dialogOkButton,
                    languageRv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
