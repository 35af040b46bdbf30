/*
 * Gives typed, non-null references to the views of the activity_album layout, so callers don't
 * have to look each one up. inflate creates the layout, adds it to a parent if asked, and passes
 * the root to bind. bind finds each required child by id and hands them all to the private
 * constructor, which is the only place the final fields get set. If a child is missing, or the
 * root is not a RelativeLayout, bind throws an exception and produces no binding.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityAlbumBinding implements ViewBinding {
  /**
   * The root is private and is reached only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView albumRecyclerView;

  @NonNull
  public final TextView albumTextView;

  @NonNull
  public final TextView albumTitle;

  @NonNull
  public final ConstraintLayout clNoPhotosOrVideos;

  @NonNull
  public final TextView countTv;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ConstraintLayout editLayout;

  @NonNull
  public final ImageView headerBack;

  @NonNull
  public final ImageView ivPicNone;

  @NonNull
  public final LinearLayout llListLayout;

  @NonNull
  public final ImageView pdf;

  @NonNull
  public final ImageView select;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView tvPicNone;

  /**
   * The constructor is private so that instances come only from bind, after all fourteen children
   * have been found.
   */
  private ActivityAlbumBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView albumRecyclerView, @NonNull TextView albumTextView,
      @NonNull TextView albumTitle, @NonNull ConstraintLayout clNoPhotosOrVideos,
      @NonNull TextView countTv, @NonNull ImageView delete, @NonNull ConstraintLayout editLayout,
      @NonNull ImageView headerBack, @NonNull ImageView ivPicNone,
      @NonNull LinearLayout llListLayout, @NonNull ImageView pdf, @NonNull ImageView select,
      @NonNull ImageView share, @NonNull TextView tvPicNone) {
    this.rootView = rootView;
    this.albumRecyclerView = albumRecyclerView;
    this.albumTextView = albumTextView;
    this.albumTitle = albumTitle;
    this.clNoPhotosOrVideos = clNoPhotosOrVideos;
    this.countTv = countTv;
    this.delete = delete;
    this.editLayout = editLayout;
    this.headerBack = headerBack;
    this.ivPicNone = ivPicNone;
    this.llListLayout = llListLayout;
    this.pdf = pdf;
    this.select = select;
    this.share = share;
    this.tvPicNone = tvPicNone;
  }

  /**
   * This narrows the ViewBinding return type to the layout's actual root class.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent while the
    // explicit addView below decides whether to attach. When attachToParent is true, parent must
    // not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // id always holds the last id that was tried, so after a break it names the view that is
    // missing.
    missingId: {
      id = R.id.album_recyclerView;
      // The result is cast to the declared type when it is assigned, so a view with this id but of
      // another class throws ClassCastException.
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
      ConstraintLayout editLayout = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.pdf;
      ImageView pdf = ViewBindings.findChildViewById(rootView, id);
      if (pdf == null) {
        break missingId;
      }

      id = R.id.select;
      ImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.tv_pic_none;
      TextView tvPicNone = ViewBindings.findChildViewById(rootView, id);
      if (tvPicNone == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a RelativeLayout.
      return new ActivityAlbumBinding((RelativeLayout) rootView, albumRecyclerView, albumTextView,
          albumTitle, clNoPhotosOrVideos, countTv, delete, editLayout, headerBack, ivPicNone,
          llListLayout, pdf, select, share, tvPicNone);
    }
    // This is reached only through a break. getResourceName turns the numeric id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
