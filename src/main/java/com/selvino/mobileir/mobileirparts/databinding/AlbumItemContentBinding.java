/*
 * Binds the album_item_content layout, a FrameLayout root with three ImageViews, to typed final
 * fields. The inflate overloads inflate detached, optionally attach, and then call bind. bind
 * checks content_iv, img_choose and video_identify in that order and throws naming the first one
 * it cannot find. The framlayout field is the root itself, not a looked-up child.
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

public final class AlbumItemContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by the ID content_iv.
   */
  @NonNull
  public final ImageView contentIv;

  /**
   * Refers to the same FrameLayout object as rootView, so getRoot() and framlayout are
   * interchangeable.
   */
  @NonNull
  public final FrameLayout framlayout;

  @NonNull
  public final ImageView imgChoose;

  @NonNull
  public final ImageView videoIdentify;

  private AlbumItemContentBinding(@NonNull FrameLayout rootView, @NonNull ImageView contentIv,
      @NonNull FrameLayout framlayout, @NonNull ImageView imgChoose,
      @NonNull ImageView videoIdentify) {
    this.rootView = rootView;
    this.contentIv = contentIv;
    this.framlayout = framlayout;
    this.imgChoose = imgChoose;
    this.videoIdentify = videoIdentify;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumItemContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root; any attaching happens in
    // the next step.
    View root = inflater.inflate(R.layout.album_item_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumItemContentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so the exception below can name its ID.
    int id;
    missingId: {
      id = R.id.content_iv;
      ImageView contentIv = ViewBindings.findChildViewById(rootView, id);
      if (contentIv == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than a lookup, so it can never reach the missing-ID
      // path; id still holds R.id.content_iv here, and that lookup has already succeeded.
      FrameLayout framlayout = (FrameLayout) rootView;

      id = R.id.img_choose;
      ImageView imgChoose = ViewBindings.findChildViewById(rootView, id);
      if (imgChoose == null) {
        break missingId;
      }

      id = R.id.video_identify;
      ImageView videoIdentify = ViewBindings.findChildViewById(rootView, id);
      if (videoIdentify == null) {
        break missingId;
      }

      // All three looked-up views are non-null at this point; the first argument and framlayout
      // are the same object.
      return new AlbumItemContentBinding((FrameLayout) rootView, contentIv, framlayout, imgChoose,
          videoIdentify);
    }
    // For example, if only video_identify is missing, id was last set to R.id.video_identify, so
    // the message ends in "id/video_identify".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
