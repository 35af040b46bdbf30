/*
 * Binds the dialog_button_temp_unit layout: a FrameLayout root with a center title, two button
 * TextViews, a bottom LinearLayout, and three parallel option groups named C, F and K, each made
 * of a LinearLayout, an ImageView and a TextView. inflate builds the tree, and bind looks up all
 * thirteen children by ID. Only when every lookup succeeds does bind build the binding; otherwise
 * it throws naming the first ID that failed. Callers address each group through its own three
 * fields, since nothing here links a group's views together.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

public final class DialogButtonTempUnitBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView centerTitle;

    @NonNull
    public final TextView dialogCancleButton;

    @NonNull
    public final TextView dialogOkButton;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final LinearLayout settingTempUnitCLayout;

    @NonNull
    public final LinearLayout settingTempUnitFLayout;

    @NonNull
    public final LinearLayout settingTempUnitKLayout;

    @NonNull
    public final ImageView tempUnitCSeletedImage;

    @NonNull
    public final TextView tempUnitCText;

    @NonNull
    public final ImageView tempUnitFSeletedImage;

    @NonNull
    public final TextView tempUnitFText;

    @NonNull
    public final ImageView tempUnitKSeletedImage;

    @NonNull
    public final TextView tempUnitKText;

    /**
     * Parameters arrive in the same order bind finds them. Several share the TextView type, so
     * swapping two arguments would put views in the wrong fields without any type error.
     */
    private DialogButtonTempUnitBinding(@NonNull FrameLayout rootView,
            @NonNull TextView centerTitle, @NonNull TextView dialogCancleButton,
            @NonNull TextView dialogOkButton, @NonNull LinearLayout llBottom,
            @NonNull LinearLayout settingTempUnitCLayout,
            @NonNull LinearLayout settingTempUnitFLayout,
            @NonNull LinearLayout settingTempUnitKLayout, @NonNull ImageView tempUnitCSeletedImage,
            @NonNull TextView tempUnitCText, @NonNull ImageView tempUnitFSeletedImage,
            @NonNull TextView tempUnitFText, @NonNull ImageView tempUnitKSeletedImage,
            @NonNull TextView tempUnitKText) {
        this.rootView = rootView;
        this.centerTitle = centerTitle;
        this.dialogCancleButton = dialogCancleButton;
        this.dialogOkButton = dialogOkButton;
        this.llBottom = llBottom;
        this.settingTempUnitCLayout = settingTempUnitCLayout;
        this.settingTempUnitFLayout = settingTempUnitFLayout;
        this.settingTempUnitKLayout = settingTempUnitKLayout;
        this.tempUnitCSeletedImage = tempUnitCSeletedImage;
        this.tempUnitCText = tempUnitCText;
        this.tempUnitFSeletedImage = tempUnitFSeletedImage;
        this.tempUnitFText = tempUnitFText;
        this.tempUnitKSeletedImage = tempUnitKSeletedImage;
        this.tempUnitKText = tempUnitKText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogButtonTempUnitBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attaching, so the root gets no
        // container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogButtonTempUnitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater uses parent only for layout params. Attaching is left to addView below,
        // which runs only when attachToParent is true and then needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_button_temp_unit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogButtonTempUnitBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its ID.
        int id;
        missingId: {
            // Lookups follow the field order, so the first missing ID in that order is reported:
            // with both ll_bottom and temp_unit_k_text absent, the message names ll_bottom.
            id = R.id.center_title;
            TextView centerTitle = ViewBindings.findChildViewById(rootView, id);
            if (centerTitle == null) {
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

            id = R.id.ll_bottom;
            LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
            if (llBottom == null) {
                break missingId;
            }

            // All three option layouts are looked up before any image. A missing
            // setting_temp_unit_f_layout is therefore reported even when temp_unit_c_seleted_image
            // is also missing.
            id = R.id.setting_temp_unit_c_layout;
            LinearLayout settingTempUnitCLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingTempUnitCLayout == null) {
                break missingId;
            }

            id = R.id.setting_temp_unit_f_layout;
            LinearLayout settingTempUnitFLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingTempUnitFLayout == null) {
                break missingId;
            }

            id = R.id.setting_temp_unit_k_layout;
            LinearLayout settingTempUnitKLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingTempUnitKLayout == null) {
                break missingId;
            }

            id = R.id.temp_unit_c_seleted_image;
            // Each lookup assigns to the declared type, so a view under this ID that is not an
            // ImageView throws ClassCastException instead of reaching the null check.
            ImageView tempUnitCSeletedImage = ViewBindings.findChildViewById(rootView, id);
            if (tempUnitCSeletedImage == null) {
                break missingId;
            }

            id = R.id.temp_unit_c_text;
            TextView tempUnitCText = ViewBindings.findChildViewById(rootView, id);
            if (tempUnitCText == null) {
                break missingId;
            }

            id = R.id.temp_unit_f_seleted_image;
            ImageView tempUnitFSeletedImage = ViewBindings.findChildViewById(rootView, id);
            if (tempUnitFSeletedImage == null) {
                break missingId;
            }

            id = R.id.temp_unit_f_text;
            TextView tempUnitFText = ViewBindings.findChildViewById(rootView, id);
            if (tempUnitFText == null) {
                break missingId;
            }

            id = R.id.temp_unit_k_seleted_image;
            ImageView tempUnitKSeletedImage = ViewBindings.findChildViewById(rootView, id);
            if (tempUnitKSeletedImage == null) {
                break missingId;
            }

            id = R.id.temp_unit_k_text;
            TextView tempUnitKText = ViewBindings.findChildViewById(rootView, id);
            if (tempUnitKText == null) {
                break missingId;
            }

            // The cast needs the layout root to be a FrameLayout; it runs only after all thirteen
            // lookups succeed.
            return new DialogButtonTempUnitBinding((FrameLayout) rootView, centerTitle,
                    dialogCancleButton, dialogOkButton, llBottom, settingTempUnitCLayout,
                    settingTempUnitFLayout, settingTempUnitKLayout, tempUnitCSeletedImage,
                    tempUnitCText, tempUnitFSeletedImage, tempUnitFText, tempUnitKSeletedImage,
                    tempUnitKText);
        }
        // getResourceName gives the package:type/name form, so a missing temp_unit_k_text yields a
        // message ending in id/temp_unit_k_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
