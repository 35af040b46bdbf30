/*
 * Binds the auto-focus dialog layout: a LinearLayout root with a single required FrameLayout
 * child, autoNext. inflate always hands the inflated root, not the parent, to bind, which either
 * returns the holder or throws naming the missing id.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

public final class DialogAutoFocusBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout autoNext;

    private DialogAutoFocusBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout autoNext) {
        this.rootView = rootView;
        this.autoNext = autoNext;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAutoFocusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAutoFocusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Inflating against parent without attaching lets LayoutParams come from parent. The
        // manual addView below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_auto_focus, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAutoFocusBinding bind(@NonNull View rootView) {
        // A missing required child is reported by its resource name.
        int id;
        // With one lookup, a break can only mean auto_next was not found, so id is always
        // R.id.auto_next when the throw is reached.
        missingId:
        {
            id = R.id.auto_next;
            FrameLayout autoNext = ViewBindings.findChildViewById(rootView, id);
            if (autoNext == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a LinearLayout; otherwise it throws
            // ClassCastException.
            return new DialogAutoFocusBinding((LinearLayout) rootView, autoNext);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
