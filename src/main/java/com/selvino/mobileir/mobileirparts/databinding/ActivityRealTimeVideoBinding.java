/*
 * Binds the activity_real_time_video layout by keeping its LinearLayout root and its single
 * FrameLayout child. Both inflate methods end in bind, which throws if that child is absent, so
 * realtimeFrameLayout is never null on a returned object.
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

/**
 * 实时视频界面
 */
public final class ActivityRealTimeVideoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout realtimeFrameLayout;

    private ActivityRealTimeVideoBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout realtimeFrameLayout) {
        this.rootView = rootView;
        this.realtimeFrameLayout = realtimeFrameLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRealTimeVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRealTimeVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as false so the layout root comes back. The root is added to
        // parent below only when asked, and that path then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_real_time_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRealTimeVideoBinding bind(@NonNull View rootView) {
        // Look up the required child; if it is missing, break out with its id.
        int id;
        missingId: {
            id = R.id.realtime_frameLayout;
            FrameLayout realtimeFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (realtimeFrameLayout == null) {
                break missingId;
            }

            return new ActivityRealTimeVideoBinding((LinearLayout) rootView, realtimeFrameLayout);
        }
        // With only one lookup, every failure reaches here with id equal to
        // R.id.realtime_frameLayout, so the message always names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
