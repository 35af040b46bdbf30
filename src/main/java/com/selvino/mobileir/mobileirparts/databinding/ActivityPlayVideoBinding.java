/*
 * Binds a layout whose FrameLayout root holds an ImageView and the app's CustomVideoView, under
 * the ids video_back and videoview. Both inflate overloads inflate unattached and pass the result
 * to bind. bind finds the two views, throws a NullPointerException naming the first id not found,
 * and otherwise builds the binding.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.album.view.CustomVideoView;

public final class ActivityPlayVideoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView videoBack;

    /**
     * CustomVideoView is the app's own class; the view under videoview must be of it, or the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final CustomVideoView videoview;

    private ActivityPlayVideoBinding(@NonNull FrameLayout rootView, @NonNull ImageView videoBack,
                                     @NonNull CustomVideoView videoview) {
        this.rootView = rootView;
        this.videoBack = videoBack;
        this.videoview = videoview;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPlayVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When parent is given but attachToParent is false, the parent only shapes the root's layout
     * parameters and the root stays unattached.
     */
    @NonNull
    public static ActivityPlayVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_play_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPlayVideoBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first one missing is reported by its resource name.
        int id;
        // id is set before each search so that a break leaves the failing id behind for the
        // message.
        missingId:
        {
            id = R.id.video_back;
            ImageView videoBack = ViewBindings.findChildViewById(rootView, id);
            if (videoBack == null) {
                break missingId;
            }

            id = R.id.videoview;
            CustomVideoView videoview = ViewBindings.findChildViewById(rootView, id);
            if (videoview == null) {
                break missingId;
            }

            // Both lookups passed; rootView must be a FrameLayout, or this cast throws.
            return new ActivityPlayVideoBinding((FrameLayout) rootView, videoBack, videoview);
        }
        // A missing videoview, for example, gives a message ending in id/videoview.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
