/*
 * Binds the album_item_header layout, a FrameLayout root holding an ImageView and a TextView, to
 * typed final fields. The inflate overloads inflate detached, optionally add the view to a parent,
 * and finish in bind. bind checks album_date_choose and then album_detail_header, throwing for the
 * first one that is absent. The framlayout field is the root view itself.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

public final class AlbumItemHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView albumDateChoose;

  @NonNull
  public final TextView albumDetailHeader;

  /**
   * Refers to the same object as rootView; bind sets both from one cast of the root.
   */
  @NonNull
  public final FrameLayout framlayout;

  private AlbumItemHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView albumDateChoose, @NonNull TextView albumDetailHeader,
      @NonNull FrameLayout framlayout) {
    this.rootView = rootView;
    this.albumDateChoose = albumDateChoose;
    this.albumDetailHeader = albumDetailHeader;
    this.framlayout = framlayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the result is the layout root; attaching is done explicitly
    // below when requested.
    View root = inflater.inflate(R.layout.album_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumItemHeaderBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so the exception below can name its ID.
    int id;
    // If album_date_choose is absent, the block exits with id equal to R.id.album_date_choose and
    // album_detail_header is never checked.
    missingId: {
      id = R.id.album_date_choose;
      ImageView albumDateChoose = ViewBindings.findChildViewById(rootView, id);
      if (albumDateChoose == null) {
        break missingId;
      }

      id = R.id.album_detail_header;
      TextView albumDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (albumDetailHeader == null) {
        break missingId;
      }

      // Not looked up by ID, so it cannot cause the exception below; it fails only with a
      // ClassCastException if the root is not a FrameLayout.
      FrameLayout framlayout = (FrameLayout) rootView;

      return new AlbumItemHeaderBinding((FrameLayout) rootView, albumDateChoose, albumDetailHeader,
          framlayout);
    }
    // Reached only by a break, so id names the lookup that returned null, for example
    // "<package>:id/album_detail_header".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
