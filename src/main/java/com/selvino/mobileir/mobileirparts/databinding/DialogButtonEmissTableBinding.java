/*
 * Binds R.layout.dialog_button_emiss_table, whose root is a FrameLayout holding two TextViews and
 * two com.contrarywind.view.WheelView pickers, emissKey and emissValue. inflate passes the root it
 * created to bind. bind looks up the four ids in order and returns a holder only when each is
 * found; otherwise it throws with the name of the first missing one.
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

import com.contrarywind.view.WheelView;
import com.selvino.mobileir.mobileirparts.R;

public final class DialogButtonEmissTableBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView dialogCancleButton;

    @NonNull
    public final TextView dialogOkButton;

    /**
     * Typed as com.contrarywind.view.WheelView through the import. The view declared for emiss_key
     * in the layout must be that class or a subclass, or the assignment in bind fails with
     * ClassCastException.
     */
    @NonNull
    public final WheelView emissKey;

    @NonNull
    public final WheelView emissValue;

    private DialogButtonEmissTableBinding(@NonNull FrameLayout rootView, @NonNull TextView dialogCancleButton,
                                          @NonNull TextView dialogOkButton, @NonNull WheelView emissKey,
                                          @NonNull WheelView emissValue) {
        this.rootView = rootView;
        this.dialogCancleButton = dialogCancleButton;
        this.dialogOkButton = dialogOkButton;
        this.emissKey = emissKey;
        this.emissValue = emissValue;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogButtonEmissTableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogButtonEmissTableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // The inflater builds LayoutParams from parent but never attaches. addView below does the
        // attaching and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_button_emiss_table, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogButtonEmissTableBinding bind(@NonNull View rootView) {
        // Required children are looked up in order; the first missing one is reported by its resource name.
        int id;
        // The wheels are searched after both buttons. If dialog_ok_button and emiss_value are both
        // missing, the message names dialog_ok_button and neither wheel is searched.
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

            id = R.id.emiss_key;
            WheelView emissKey = ViewBindings.findChildViewById(rootView, id);
            if (emissKey == null) {
                break missingId;
            }

            id = R.id.emiss_value;
            WheelView emissValue = ViewBindings.findChildViewById(rootView, id);
            if (emissValue == null) {
                break missingId;
            }

            return new DialogButtonEmissTableBinding((FrameLayout) rootView, dialogCancleButton, dialogOkButton,
                    emissKey, emissValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
