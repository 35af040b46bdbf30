/*
 * Binds a layout whose LinearLayout root holds ten views: a TextView, five ImageViews, a
 * RelativeLayout, a nested LinearLayout, a ProgressBar and a PhotoView from com.bm.library. The
 * inflate methods always inflate unattached, optionally add the root to a parent, and pass it to
 * bind. bind looks up the ten views in field order and throws a NullPointerException naming the
 * first id not found. Only when all ten are present does it cast the root and build the binding,
 * whose fields stay fixed from then on.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bm.library.PhotoView;
import com.selvino.mobileir.mobileirparts.R;

public final class ActivityPlayYunAlbumBinding implements ViewBinding {
    /**
     * Held privately and exposed only through getRoot; it is the view passed to bind, not one of
     * the ten looked-up children.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView albumName;

    @NonNull
    public final ImageView albumYunBack;

    @NonNull
    public final ImageView delete;

    @NonNull
    public final ImageView download;

    @NonNull
    public final RelativeLayout editLayout;

    /**
     * Holds a PhotoView from com.bm.library, so the view under the id imageview must be of that
     * class or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final PhotoView imageview;

    @NonNull
    public final ImageView imgDownload01;

    @NonNull
    public final ProgressBar imgProgressDownload01;

    /**
     * Typed ImageView; bind assigns the view under info_tv to it, so that view must be an
     * ImageView or a subclass.
     */
    @NonNull
    public final ImageView infoTv;

    /**
     * Found among rootView's descendants, so it is never rootView itself, even though both are
     * LinearLayouts.
     */
    @NonNull
    public final LinearLayout yunAlbumLayout;

    /**
     * Stores the eleven references as given; bind calls it only after all ten lookups returned
     * non-null.
     */
    private ActivityPlayYunAlbumBinding(@NonNull LinearLayout rootView, @NonNull TextView albumName,
                                        @NonNull ImageView albumYunBack, @NonNull ImageView delete,
                                        @NonNull ImageView download, @NonNull RelativeLayout editLayout,
                                        @NonNull PhotoView imageview, @NonNull ImageView imgDownload01,
                                        @NonNull ProgressBar imgProgressDownload01, @NonNull ImageView infoTv,
                                        @NonNull LinearLayout yunAlbumLayout) {
        this.rootView = rootView;
        this.albumName = albumName;
        this.albumYunBack = albumYunBack;
        this.delete = delete;
        this.download = download;
        this.editLayout = editLayout;
        this.imageview = imageview;
        this.imgDownload01 = imgDownload01;
        this.imgProgressDownload01 = imgProgressDownload01;
        this.infoTv = infoTv;
        this.yunAlbumLayout = yunAlbumLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPlayYunAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The third argument to inflate is false, so it returns the new root rather than the parent;
     * addView attaches it only when attachToParent is true, which requires a non-null parent.
     */
    @NonNull
    public static ActivityPlayYunAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_play_yun_album, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A missing view makes bind throw here, after the root may already have been added to
        // parent.
        return bind(root);
    }

    @NonNull
    public static ActivityPlayYunAlbumBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first one missing is reported by its resource name.
        int id;
        // Each failed lookup breaks out with id holding the id it searched; if album_name is found
        // but album_yun_back is not, id is R.id.album_yun_back when the block is left.
        missingId:
        {
            id = R.id.album_name;
            TextView albumName = ViewBindings.findChildViewById(rootView, id);
            if (albumName == null) {
                break missingId;
            }

            id = R.id.album_yun_back;
            ImageView albumYunBack = ViewBindings.findChildViewById(rootView, id);
            if (albumYunBack == null) {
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

            id = R.id.imageview;
            PhotoView imageview = ViewBindings.findChildViewById(rootView, id);
            if (imageview == null) {
                break missingId;
            }

            id = R.id.img_download01;
            ImageView imgDownload01 = ViewBindings.findChildViewById(rootView, id);
            if (imgDownload01 == null) {
                break missingId;
            }

            // Checked right after img_download01; when both are missing, only img_download01 is
            // reported, since the first failure ends the search.
            id = R.id.img_progress_download01;
            ProgressBar imgProgressDownload01 = ViewBindings.findChildViewById(rootView, id);
            if (imgProgressDownload01 == null) {
                break missingId;
            }

            id = R.id.info_tv;
            ImageView infoTv = ViewBindings.findChildViewById(rootView, id);
            if (infoTv == null) {
                break missingId;
            }

            // Last lookup, so a layout lacking only yun_album_layout passes nine checks before
            // bind throws.
            id = R.id.yun_album_layout;
            LinearLayout yunAlbumLayout = ViewBindings.findChildViewById(rootView, id);
            if (yunAlbumLayout == null) {
                break missingId;
            }

            // All ten views were found; rootView must itself be a LinearLayout, or this cast
            // throws ClassCastException.
            return new ActivityPlayYunAlbumBinding((LinearLayout) rootView, albumName, albumYunBack, delete, download,
                    editLayout, imageview, imgDownload01, imgProgressDownload01, infoTv, yunAlbumLayout);
        }
        // The full resource name, for example one ending in id/delete when that view is absent, is
        // appended to the fixed message prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
