/*
 * Binds R.layout.dialog_button_human_temp_alarm, a FrameLayout root containing dialogCancleButton
 * and dialogOkButton, a com.contrarywind.view.WheelView named tempHumanAlarmWheel and a titleText
 * TextView. Both inflate forms finish in bind, which checks the four ids in the order the fields
 * are declared and yields a holder only when every view is present.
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

public final class DialogButtonHumanTempAlarmBinding implements ViewBinding {
    /**
     * Typed FrameLayout to match the cast in bind; getRoot returns it with that narrower type.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView dialogCancleButton;

    @NonNull
    public final TextView dialogOkButton;

    @NonNull
    public final WheelView tempHumanAlarmWheel;

    /**
     * titleText is looked up last, so it is searched only once both buttons and the wheel have
     * been found.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Private, so bind, after confirming all four views, is the single way to build an instance.
     */
    private DialogButtonHumanTempAlarmBinding(@NonNull FrameLayout rootView,
                                              @NonNull TextView dialogCancleButton,
                                              @NonNull TextView dialogOkButton,
                                              @NonNull WheelView tempHumanAlarmWheel,
                                              @NonNull TextView titleText) {
        this.rootView = rootView;
        this.dialogCancleButton = dialogCancleButton;
        this.dialogOkButton = dialogOkButton;
        this.tempHumanAlarmWheel = tempHumanAlarmWheel;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogButtonHumanTempAlarmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogButtonHumanTempAlarmBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes LayoutParams during inflation. Attaching is done separately so
        // bind receives the root, and attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_button_human_temp_alarm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogButtonHumanTempAlarmBinding bind(@NonNull View rootView) {
        // Required children are looked up in order; the first missing one is reported by its resource name.
        int id;
        // On a break, id holds the last lookup attempted. If temp_human_alarm_wheel is missing,
        // the two buttons were found, title_text is skipped, and getResourceName below turns that
        // id into the text of the exception.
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

            id = R.id.temp_human_alarm_wheel;
            WheelView tempHumanAlarmWheel = ViewBindings.findChildViewById(rootView, id);
            if (tempHumanAlarmWheel == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new DialogButtonHumanTempAlarmBinding((FrameLayout) rootView, dialogCancleButton, dialogOkButton,
                    tempHumanAlarmWheel, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
