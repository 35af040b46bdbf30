/*
 * Binds R.layout.dialog_button_equal_line_color: a FrameLayout root with two wheels of different
 * classes, plus the dialogCancleButton and dialogOkButton TextViews. colorWheel comes from
 * com.imagewheel and equalLineColorTypeWheel from com.contrarywind.view. inflate always passes the
 * freshly inflated root to bind, which resolves the four ids in order and constructs the holder
 * only when all exist; otherwise it throws naming the first absent id.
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

import com.imagewheel.WheelView;
import com.selvino.mobileir.mobileirparts.R;

public final class DialogButtonEqualLineColorBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final WheelView colorWheel;

    @NonNull
    public final TextView dialogCancleButton;

    @NonNull
    public final TextView dialogOkButton;

    @NonNull
    public final com.contrarywind.view.WheelView equalLineColorTypeWheel;

    private DialogButtonEqualLineColorBinding(@NonNull FrameLayout rootView, @NonNull WheelView colorWheel,
                                              @NonNull TextView dialogCancleButton,
                                              @NonNull TextView dialogOkButton,
                                              @NonNull com.contrarywind.view.WheelView equalLineColorTypeWheel) {
        this.rootView = rootView;
        this.colorWheel = colorWheel;
        this.dialogCancleButton = dialogCancleButton;
        this.dialogOkButton = dialogOkButton;
        this.equalLineColorTypeWheel = equalLineColorTypeWheel;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogButtonEqualLineColorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogButtonEqualLineColorBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is handled by the addView below, and a true flag with a null parent
        // throws NullPointerException there.
        View root = inflater.inflate(R.layout.dialog_button_equal_line_color, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogButtonEqualLineColorBinding bind(@NonNull View rootView) {
        // Required children are looked up in order; the first missing one is reported by its resource name.
        int id;
        // colorWheel is checked first. When the layout lacks color_wheel, the throw names it, and
        // the buttons and equalLine_color_type_wheel are never searched. A view found under
        // equalLine_color_type_wheel but of another class fails at the assignment with
        // ClassCastException instead.
        missingId:
        {
            id = R.id.color_wheel;
            WheelView colorWheel = ViewBindings.findChildViewById(rootView, id);
            if (colorWheel == null) {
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

            id = R.id.equalLine_color_type_wheel;
            com.contrarywind.view.WheelView equalLineColorTypeWheel = ViewBindings.findChildViewById(rootView, id);
            if (equalLineColorTypeWheel == null) {
                break missingId;
            }

            return new DialogButtonEqualLineColorBinding((FrameLayout) rootView, colorWheel, dialogCancleButton,
                    dialogOkButton, equalLineColorTypeWheel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
