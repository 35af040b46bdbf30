/*
 * Wraps an inflated activity_play_yun_video layout in one object that holds its LinearLayout root
 * and nine typed child views, among them a VideoView, a ProgressBar and several ImageViews.
 * Callers either inflate through one of the two inflate methods, which both end in bind, or call
 * bind on a view tree they already have. bind finds every child before the private constructor
 * runs, so an instance exists only once all nine are found. If any child is missing, bind throws
 * instead of returning a partial binding.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

/**
 * 视频播放界面
 */
public final class ActivityPlayYunVideoBinding implements ViewBinding {
    /**
     * Root of the layout. bind casts the view it is given to LinearLayout, so a root of any other
     * type fails there with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView albumName;

    @NonNull
    public final ImageView delete;

    @NonNull
    public final ImageView download;

    @NonNull
    public final RelativeLayout editLayout;

    @NonNull
    public final ImageView infoTv;

    @NonNull
    public final ImageView videoDownload01;

    @NonNull
    public final ProgressBar videoProgressDownload01;

    @NonNull
    public final ImageView videoYunBack;

    /**
     * Like every public field here, it is final and set once by the constructor. bind passes only
     * non-null lookups, so callers can use it without a null check.
     */
    @NonNull
    public final VideoView videoview;

    private ActivityPlayYunVideoBinding(@NonNull LinearLayout rootView, @NonNull TextView albumName,
            @NonNull ImageView delete, @NonNull ImageView download, @NonNull RelativeLayout editLayout,
            @NonNull ImageView infoTv, @NonNull ImageView videoDownload01,
            @NonNull ProgressBar videoProgressDownload01, @NonNull ImageView videoYunBack,
            @NonNull VideoView videoview) {
        this.rootView = rootView;
        this.albumName = albumName;
        this.delete = delete;
        this.download = download;
        this.editLayout = editLayout;
        this.infoTv = infoTv;
        this.videoDownload01 = videoDownload01;
        this.videoProgressDownload01 = videoProgressDownload01;
        this.videoYunBack = videoYunBack;
        this.videoview = videoview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPlayYunVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut that inflates with no parent and no attaching, so the caller must add getRoot()
        // to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPlayYunVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is fixed at false so the returned view is the layout root rather than the
        // parent; parent, when given, still supplies layout parameters for the root.
        View root = inflater.inflate(R.layout.activity_play_yun_video, parent, false);
        if (attachToParent) {
            // Attaching is done by hand after inflation, so attachToParent true needs a non-null
            // parent; a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPlayYunVideoBinding bind(@NonNull View rootView) {
        // Look up each required child; on the first missing one, break out with its id.
        int id;
        // The label lets each failed lookup jump past the return. At that moment id still holds
        // the id being looked up, and the lines after the block use it for the message.
        missingId: {
            id = R.id.album_name;
            TextView albumName = ViewBindings.findChildViewById(rootView, id);
            if (albumName == null) {
                break missingId;
            }

            id = R.id.delete;
            ImageView delete = ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
                break missingId;
            }

            id = R.id.download;
            ImageView download = ViewBindings.findChildViewById(rootView, id);
            if (download == null) {
                break missingId;
            }

            id = R.id.edit_layout;
            RelativeLayout editLayout = ViewBindings.findChildViewById(rootView, id);
            if (editLayout == null) {
                break missingId;
            }

            id = R.id.info_tv;
            ImageView infoTv = ViewBindings.findChildViewById(rootView, id);
            if (infoTv == null) {
                break missingId;
            }

            id = R.id.video_download01;
            ImageView videoDownload01 = ViewBindings.findChildViewById(rootView, id);
            if (videoDownload01 == null) {
                break missingId;
            }

            id = R.id.video_progress_download01;
            ProgressBar videoProgressDownload01 = ViewBindings.findChildViewById(rootView, id);
            if (videoProgressDownload01 == null) {
                break missingId;
            }

            id = R.id.video_yun_back;
            ImageView videoYunBack = ViewBindings.findChildViewById(rootView, id);
            if (videoYunBack == null) {
                break missingId;
            }

            id = R.id.videoview;
            VideoView videoview = ViewBindings.findChildViewById(rootView, id);
            if (videoview == null) {
                break missingId;
            }

            return new ActivityPlayYunVideoBinding((LinearLayout) rootView, albumName, delete, download,
                    editLayout, infoTv, videoDownload01, videoProgressDownload01, videoYunBack, videoview);
        }
        // Turns the numeric id into its resource name. For example, a missing delete view gives
        // the message "Missing required view with ID: <package>:id/delete".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
