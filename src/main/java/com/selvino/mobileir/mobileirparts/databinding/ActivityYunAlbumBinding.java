/*
 * Binds the activity_yun_album layout to typed final fields: a LinearLayout root and fifteen child
 * views, among them a RecyclerView, a ConstraintLayout, a RelativeLayout, a FrameLayout and
 * several ImageViews and TextViews. Callers either inflate the layout through one of the two
 * inflate overloads or pass an existing root to bind, and both inflate paths end in bind. bind
 * looks up every child by ID in a fixed order and builds the object only when all are found;
 * otherwise it throws, naming the first absent ID. No field changes after construction.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

/**
 * The constructor is private, so instances come only from bind, directly or through inflate.
 */
public final class ActivityYunAlbumBinding implements ViewBinding {
  /**
   * This is the layout's top-level view, cast to LinearLayout in bind; a root of any other type
   * would fail there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView albumRecyclerView;

  @NonNull
  public final TextView albumTextView;

  @NonNull
  public final TextView albumTitle;

  @NonNull
  public final ConstraintLayout clNoPhotosOrVideos;

  @NonNull
  public final ImageView cloud;

  @NonNull
  public final TextView countTv;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final RelativeLayout editLayout;

  @NonNull
  public final ImageView headerBack;

  @NonNull
  public final ImageView ivPicNone;

  @NonNull
  public final LinearLayout llListLayout;

  @NonNull
  public final FrameLayout noneNetwork;

  @NonNull
  public final ImageView picWarn;

  @NonNull
  public final ImageView select;

  @NonNull
  public final TextView tvPicNone;

  /**
   * Only stores the references and does no lookups or checks; the non-null guarantee comes from
   * bind, which calls this only after every lookup succeeded.
   */
  private ActivityYunAlbumBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView albumRecyclerView, @NonNull TextView albumTextView,
      @NonNull TextView albumTitle, @NonNull ConstraintLayout clNoPhotosOrVideos,
      @NonNull ImageView cloud, @NonNull TextView countTv, @NonNull ImageView delete,
      @NonNull RelativeLayout editLayout, @NonNull ImageView headerBack,
      @NonNull ImageView ivPicNone, @NonNull LinearLayout llListLayout,
      @NonNull FrameLayout noneNetwork, @NonNull ImageView picWarn, @NonNull ImageView select,
      @NonNull TextView tvPicNone) {
    this.rootView = rootView;
    this.albumRecyclerView = albumRecyclerView;
    this.albumTextView = albumTextView;
    this.albumTitle = albumTitle;
    this.clNoPhotosOrVideos = clNoPhotosOrVideos;
    this.cloud = cloud;
    this.countTv = countTv;
    this.delete = delete;
    this.editLayout = editLayout;
    this.headerBack = headerBack;
    this.ivPicNone = ivPicNone;
    this.llListLayout = llListLayout;
    this.noneNetwork = noneNetwork;
    this.picWarn = picWarn;
    this.select = select;
    this.tvPicNone = tvPicNone;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers get the root without a
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_* attributes have no parent to resolve against and are
   * not applied, so this suits callers that set the view as content themselves.
   */
  @NonNull
  public static ActivityYunAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYunAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true, because
    // LayoutInflater.inflate returns the parent when it attaches; inflating detached keeps root as
    // the layout's own top view, while the parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_yun_album, parent, false);
    // When attachToParent is true, parent must be non-null; the view is added only after
    // inflation, before any child is looked up.
    if (attachToParent) {
      parent.addView(root);
    }
    // Because binding runs after the addView above, a missing child throws while the root is
    // already attached to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityYunAlbumBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so the exception below can name its ID.
    int id;
    // Example: if album_recyclerView and album_textView are found but album_title is absent, id
    // holds R.id.album_title at the break, and the message below names album_title. IDs later in
    // the order are never checked.
    missingId: {
      id = R.id.album_recyclerView;
      RecyclerView albumRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (albumRecyclerView == null) {
        break missingId;
      }

      id = R.id.album_textView;
      TextView albumTextView = ViewBindings.findChildViewById(rootView, id);
      if (albumTextView == null) {
        break missingId;
      }

      id = R.id.album_title;
      TextView albumTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumTitle == null) {
        break missingId;
      }

      id = R.id.cl_no_photos_or_videos;
      ConstraintLayout clNoPhotosOrVideos = ViewBindings.findChildViewById(rootView, id);
      if (clNoPhotosOrVideos == null) {
        break missingId;
      }

      id = R.id.cloud;
      ImageView cloud = ViewBindings.findChildViewById(rootView, id);
      if (cloud == null) {
        break missingId;
      }

      id = R.id.count_tv;
      TextView countTv = ViewBindings.findChildViewById(rootView, id);
      if (countTv == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.edit_layout;
      RelativeLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.header_back;
      ImageView headerBack = ViewBindings.findChildViewById(rootView, id);
      if (headerBack == null) {
        break missingId;
      }

      id = R.id.iv_pic_none;
      ImageView ivPicNone = ViewBindings.findChildViewById(rootView, id);
      if (ivPicNone == null) {
        break missingId;
      }

      id = R.id.ll_list_layout;
      LinearLayout llListLayout = ViewBindings.findChildViewById(rootView, id);
      if (llListLayout == null) {
        break missingId;
      }

      id = R.id.none_network;
      FrameLayout noneNetwork = ViewBindings.findChildViewById(rootView, id);
      if (noneNetwork == null) {
        break missingId;
      }

      id = R.id.pic_warn;
      ImageView picWarn = ViewBindings.findChildViewById(rootView, id);
      if (picWarn == null) {
        break missingId;
      }

      id = R.id.select;
      ImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.tv_pic_none;
      TextView tvPicNone = ViewBindings.findChildViewById(rootView, id);
      if (tvPicNone == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null, so every field of the new object
      // is set.
      return new ActivityYunAlbumBinding((LinearLayout) rootView, albumRecyclerView, albumTextView,
          albumTitle, clNoPhotosOrVideos, cloud, countTv, delete, editLayout, headerBack,
          ivPicNone, llListLayout, noneNetwork, picWarn, select, tvPicNone);
    }
    // getResourceName gives the full "package:type/entry" form, for example
    // "<package>:id/album_title"; it throws Resources.NotFoundException if id is not a known
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
