/*
 * Binds the dialog_custom layout, a LinearLayout root with a CheckBox, two button TextViews, a
 * content TextView and a title TextView. Either inflate overload builds the tree and passes the
 * root to bind. bind looks up the five children in a fixed order and constructs the binding only
 * when all are present. The first missing one ends the search and is named in the thrown
 * exception.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

public final class DialogCustomBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A view under cb_custom_content that is not a CheckBox makes bind throw ClassCastException
     * rather than the missing-ID error.
     */
    @NonNull
    public final CheckBox cbCustomContent;

    @NonNull
    public final TextView dialogCancleButton;

    @NonNull
    public final TextView dialogOkButton;

    @NonNull
    public final TextView tvCustomContent;

    @NonNull
    public final TextView tvCustomTitle;

    /**
     * Four of the five views are TextViews, so only the argument order in bind decides which one
     * lands in which field.
     */
    private DialogCustomBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox cbCustomContent, @NonNull TextView dialogCancleButton,
            @NonNull TextView dialogOkButton, @NonNull TextView tvCustomContent,
            @NonNull TextView tvCustomTitle) {
        this.rootView = rootView;
        this.cbCustomContent = cbCustomContent;
        this.dialogCancleButton = dialogCancleButton;
        this.dialogOkButton = dialogOkButton;
        this.tvCustomContent = tvCustomContent;
        this.tvCustomTitle = tvCustomTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater receives parent for layout params but never attaches. addView below
        // attaches only when attachToParent is true, and then needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_custom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCustomBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its ID.
        int id;
        missingId: {
            id = R.id.cb_custom_content;
            CheckBox cbCustomContent = ViewBindings.findChildViewById(rootView, id);
            if (cbCustomContent == null) {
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

            id = R.id.tv_custom_content;
            TextView tvCustomContent = ViewBindings.findChildViewById(rootView, id);
            if (tvCustomContent == null) {
                break missingId;
            }

            id = R.id.tv_custom_title;
            TextView tvCustomTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCustomTitle == null) {
                break missingId;
            }

            // All five lookups have succeeded by this point; the cast then needs the layout root
            // to be a LinearLayout.
            return new DialogCustomBinding((LinearLayout) rootView, cbCustomContent,
                    dialogCancleButton, dialogOkButton, tvCustomContent, tvCustomTitle);
        }
        // The break leaves id at the failed lookup. With tv_custom_content missing, the message
        // names tv_custom_content and tv_custom_title is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
