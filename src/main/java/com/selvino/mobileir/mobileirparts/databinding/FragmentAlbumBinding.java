/*
 * Connects the views of R.layout.fragment_album to typed fields: a LinearLayout root and six
 * children, namely one TextView, three ImageViews, one LinearLayout and one plain View. The
 * inflate overloads build the tree and pass it to bind, which callers can also use on a tree
 * inflated elsewhere. bind finds each child by id in a fixed order and constructs an instance only
 * when none is missing.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

public final class FragmentAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView albumTitle;

  @NonNull
  public final ImageView buttonLocalAlbum;

  /**
   * Typed as a plain View, so whatever view carries center_view in the layout passes the lookup.
   */
  @NonNull
  public final View centerView;

  @NonNull
  public final ImageView headerBack;

  @NonNull
  public final LinearLayout localAlbum;

  @NonNull
  public final ImageView yunAlbum;

  private FragmentAlbumBinding(@NonNull LinearLayout rootView, @NonNull TextView albumTitle,
      @NonNull ImageView buttonLocalAlbum, @NonNull View centerView,
      @NonNull ImageView headerBack, @NonNull LinearLayout localAlbum,
      @NonNull ImageView yunAlbum) {
    this.rootView = rootView;
    this.albumTitle = albumTitle;
    this.buttonLocalAlbum = buttonLocalAlbum;
    this.centerView = centerView;
    this.headerBack = headerBack;
    this.localAlbum = localAlbum;
    this.yunAlbum = yunAlbum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the parent, which must then be
    // non-null, receives the root through addView.
    View root = inflater.inflate(R.layout.fragment_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first null ends the search with id naming that child; if header_back is missing,
    // local_album and yun_album are not checked and header_back is reported.
    missingId: {
      id = R.id.album_title;
      TextView albumTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumTitle == null) {
        break missingId;
      }

      id = R.id.button_local_album;
      ImageView buttonLocalAlbum = ViewBindings.findChildViewById(rootView, id);
      if (buttonLocalAlbum == null) {
        break missingId;
      }

      id = R.id.center_view;
      View centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      id = R.id.header_back;
      ImageView headerBack = ViewBindings.findChildViewById(rootView, id);
      if (headerBack == null) {
        break missingId;
      }

      id = R.id.local_album;
      LinearLayout localAlbum = ViewBindings.findChildViewById(rootView, id);
      if (localAlbum == null) {
        break missingId;
      }

      id = R.id.yun_album;
      ImageView yunAlbum = ViewBindings.findChildViewById(rootView, id);
      if (yunAlbum == null) {
        break missingId;
      }

      // The LinearLayout cast throws a ClassCastException when the root is another type, even if
      // all six children were found.
      return new FragmentAlbumBinding((LinearLayout) rootView, albumTitle, buttonLocalAlbum,
          centerView, headerBack, localAlbum, yunAlbum);
    }
    // getResourceName turns the failing id into its readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
