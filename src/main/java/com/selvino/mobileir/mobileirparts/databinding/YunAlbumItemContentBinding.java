/*
 * Binds yun_album_item_content, a FrameLayout root over a content image plus selection, download,
 * progress and video indicator views. Both inflate overloads feed bind, which looks each child up
 * in a fixed order, reuses the root for the framlayout field, and throws an exception naming the
 * first view it cannot find.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

/**
 * A view binding for layout yun_album_item_content.xml.
 */
public final class YunAlbumItemContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView contentIv;

  /**
   * Same object as rootView: the framlayout id is on the root FrameLayout, so bind assigns it
   * directly.
   */
  @NonNull
  public final FrameLayout framlayout;

  @NonNull
  public final ImageView imgChoose;

  @NonNull
  public final ImageView imgDownload;

  @NonNull
  public final ProgressBar imgProgressDownload;

  @NonNull
  public final ImageView videoIdentify;

  private YunAlbumItemContentBinding(@NonNull FrameLayout rootView, @NonNull ImageView contentIv,
      @NonNull FrameLayout framlayout, @NonNull ImageView imgChoose,
      @NonNull ImageView imgDownload, @NonNull ProgressBar imgProgressDownload,
      @NonNull ImageView videoIdentify) {
    this.rootView = rootView;
    this.contentIv = contentIv;
    this.framlayout = framlayout;
    this.imgChoose = imgChoose;
    this.imgDownload = imgDownload;
    this.imgProgressDownload = imgProgressDownload;
    this.videoIdentify = videoIdentify;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YunAlbumItemContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree; the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YunAlbumItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView below, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.yun_album_item_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YunAlbumItemContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_iv;
      ImageView contentIv = ViewBindings.findChildViewById(rootView, id);
      if (contentIv == null) {
        break missingId;
      }

      // No null check is needed: the cast either succeeds or throws ClassCastException, and
      // because it runs between lookups, a wrong root type fails before img_choose is checked.
      FrameLayout framlayout = (FrameLayout) rootView;

      id = R.id.img_choose;
      ImageView imgChoose = ViewBindings.findChildViewById(rootView, id);
      if (imgChoose == null) {
        break missingId;
      }

      id = R.id.img_download;
      ImageView imgDownload = ViewBindings.findChildViewById(rootView, id);
      if (imgDownload == null) {
        break missingId;
      }

      // Typed as ProgressBar, so the layout must use that class or a subclass for this id.
      id = R.id.img_progress_download;
      ProgressBar imgProgressDownload = ViewBindings.findChildViewById(rootView, id);
      if (imgProgressDownload == null) {
        break missingId;
      }

      id = R.id.video_identify;
      ImageView videoIdentify = ViewBindings.findChildViewById(rootView, id);
      if (videoIdentify == null) {
        break missingId;
      }

      return new YunAlbumItemContentBinding((FrameLayout) rootView, contentIv, framlayout,
          imgChoose, imgDownload, imgProgressDownload, videoIdentify);
    }
    // Example: if img_download is absent, id keeps R.id.img_download and the message carries its
    // full resource name; later views are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
