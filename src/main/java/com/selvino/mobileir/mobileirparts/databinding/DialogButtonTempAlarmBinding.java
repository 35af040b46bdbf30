/*
 * Binds the dialog_button_temp_alarm layout: a FrameLayout root with two button TextViews, a title
 * TextView and a WheelView from the com.contrarywind library. The inflate overloads create the
 * views and route the root to bind. bind resolves the four IDs in order and returns a binding
 * holding them, or throws naming the first absent ID, so nothing is returned half-filled.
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

public final class DialogButtonTempAlarmBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView dialogCancleButton;

    @NonNull
    public final TextView dialogOkButton;

    /**
     * Declared as the library's WheelView, so a view of any other class under temp_alarm_wheel
     * makes bind throw ClassCastException.
     */
    @NonNull
    public final WheelView tempAlarmWheel;

    @NonNull
    public final TextView titleText;

    private DialogButtonTempAlarmBinding(@NonNull FrameLayout rootView,
            @NonNull TextView dialogCancleButton, @NonNull TextView dialogOkButton,
            @NonNull WheelView tempAlarmWheel, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.dialogCancleButton = dialogCancleButton;
        this.dialogOkButton = dialogOkButton;
        this.tempAlarmWheel = tempAlarmWheel;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogButtonTempAlarmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogButtonTempAlarmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and adding manually means the root joins parent at
        // most once, and only when attachToParent is true; parent must then be non-null.
        View root = inflater.inflate(R.layout.dialog_button_temp_alarm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogButtonTempAlarmBinding bind(@NonNull View rootView) {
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

            id = R.id.temp_alarm_wheel;
            // findChildViewById hands back the view as the declared type. The null check below
            // therefore catches only an absent ID, not a view of the wrong class.
            WheelView tempAlarmWheel = ViewBindings.findChildViewById(rootView, id);
            if (tempAlarmWheel == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new DialogButtonTempAlarmBinding((FrameLayout) rootView, dialogCancleButton,
                    dialogOkButton, tempAlarmWheel, titleText);
        }
        // For example, a layout lacking title_text passes three lookups and ends here with a
        // message naming title_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
