/*
 * Binds the activity_service_info layout: its LinearLayout root plus an ImageView, a TextView and
 * a WebView, which bind finds in that order. An object is built only when all three are present;
 * otherwise bind throws, naming the first missing id.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

/**
 * 服务信息界面
 */
public final class ActivityServiceInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView serviceBack;

    @NonNull
    public final TextView serviceTitle;

    /**
     * The WebView is only located and exposed here; nothing in this class loads content into it or
     * changes its settings.
     */
    @NonNull
    public final WebView wvHelp;

    private ActivityServiceInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView serviceBack,
            @NonNull TextView serviceTitle, @NonNull WebView wvHelp) {
        this.rootView = rootView;
        this.serviceBack = serviceBack;
        this.serviceTitle = serviceTitle;
        this.wvHelp = wvHelp;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityServiceInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityServiceInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is forced to false so the returned view is the layout root. Passing
        // parent still lets the root receive layout parameters from it.
        View root = inflater.inflate(R.layout.activity_service_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityServiceInfoBinding bind(@NonNull View rootView) {
        // Look up each required child; on the first missing one, break out with its id.
        int id;
        missingId: {
            id = R.id.service_back;
            ImageView serviceBack = ViewBindings.findChildViewById(rootView, id);
            if (serviceBack == null) {
                break missingId;
            }

            id = R.id.service_title;
            TextView serviceTitle = ViewBindings.findChildViewById(rootView, id);
            if (serviceTitle == null) {
                break missingId;
            }

            id = R.id.wv_help;
            WebView wvHelp = ViewBindings.findChildViewById(rootView, id);
            if (wvHelp == null) {
                break missingId;
            }

            return new ActivityServiceInfoBinding((LinearLayout) rootView, serviceBack, serviceTitle,
                    wvHelp);
        }
        // id holds whichever of service_back, service_title or wv_help failed. For example, a
        // layout without wv_help yields a message ending in ":id/wv_help". getResourceName
        // resolves the id through the root's Resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
