/*
 * Binds a layout whose LinearLayout root holds two Buttons, found by the ids back_len_btn and
 * front_len_btn. Both inflate methods end in bind, which returns a binding only when both buttons
 * exist and otherwise throws a NullPointerException naming the absent id.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

public final class ActivityMainHomeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button backLenBtn;

    @NonNull
    public final Button frontLenBtn;

    /**
     * Private, so instances come only from bind, which checks both buttons before calling it.
     */
    private ActivityMainHomeBinding(@NonNull LinearLayout rootView, @NonNull Button backLenBtn,
                                    @NonNull Button frontLenBtn) {
        this.rootView = rootView;
        this.backLenBtn = backLenBtn;
        this.frontLenBtn = frontLenBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent decides only whether addView runs; the layout is always inflated unattached,
     * so bind gets the new root and not the parent.
     */
    @NonNull
    public static ActivityMainHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainHomeBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first one missing is reported by its resource name.
        int id;
        missingId:
        {
            // back_len_btn is checked first, so when both buttons are missing, the message names
            // back_len_btn.
            id = R.id.back_len_btn;
            Button backLenBtn = ViewBindings.findChildViewById(rootView, id);
            if (backLenBtn == null) {
                break missingId;
            }

            id = R.id.front_len_btn;
            Button frontLenBtn = ViewBindings.findChildViewById(rootView, id);
            if (frontLenBtn == null) {
                break missingId;
            }

            // The root must be a LinearLayout here, because the field and getRoot are typed that
            // way; another class throws ClassCastException.
            return new ActivityMainHomeBinding((LinearLayout) rootView, backLenBtn, frontLenBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
