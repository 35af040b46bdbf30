/*
 * Binds the album_image_edit_item layout, a FrameLayout root holding a PhotoView and an ImageView,
 * to typed final fields. Both inflate overloads inflate detached, optionally add the view to a
 * parent, then call bind. bind looks up imageView_ifr and then videoView_play, and throws naming
 * the first one that is absent.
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

import com.bm.library.PhotoView;
import com.selvino.mobileir.mobileirparts.R;

public final class AlbumImageEditItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PhotoView imageViewIfr;

  @NonNull
  public final ImageView videoViewPlay;

  /**
   * Reached only from bind, after both lookups succeeded.
   */
  private AlbumImageEditItemBinding(@NonNull FrameLayout rootView, @NonNull PhotoView imageViewIfr,
      @NonNull ImageView videoViewPlay) {
    this.rootView = rootView;
    this.imageViewIfr = imageViewIfr;
    this.videoViewPlay = videoViewPlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumImageEditItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumImageEditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not the parent; attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.album_image_edit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumImageEditItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so the exception below can name its ID.
    int id;
    // If imageView_ifr is absent, id still holds R.id.imageView_ifr at the break and
    // videoView_play is never looked up; if only videoView_play is absent, its ID is reported.
    missingId: {
      id = R.id.imageView_ifr;
      PhotoView imageViewIfr = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIfr == null) {
        break missingId;
      }

      id = R.id.videoView_play;
      ImageView videoViewPlay = ViewBindings.findChildViewById(rootView, id);
      if (videoViewPlay == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the layout's top view is not a FrameLayout.
      return new AlbumImageEditItemBinding((FrameLayout) rootView, imageViewIfr, videoViewPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
