/*
 * Gives typed, final fields for the thirteen child views of the activity_image_new layout, under a
 * ConstraintLayout root. Both inflate overloads funnel into bind, which searches for each id in a
 * fixed order. bind stops at the first id that is absent and throws with its resource name, so
 * only a full set reaches the private constructor. Callers use the fields to reach the widgets and
 * getRoot to show the tree.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.selvino.mobileir.mobileirparts.R;

public final class ActivityImageNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView analyze;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView colorTape;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView fileName;

  /**
   * Typed as the androidx ViewPager, so the view under image_viewpager must be that class or a
   * subclass, or the lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final ViewPager imageViewpager;

  @NonNull
  public final ImageView imgPdf;

  @NonNull
  public final ImageView imgVis;

  @NonNull
  public final ImageView info;

  @NonNull
  public final ImageView isotherm;

  @NonNull
  public final ImageView navCamera;

  @NonNull
  public final RelativeLayout rlImageTitle;

  @NonNull
  public final ImageView share;

  /**
   * Private: bind is its only caller and passes views already checked for null.
   */
  private ActivityImageNewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView analyze,
      @NonNull ImageView back, @NonNull ImageView colorTape, @NonNull ImageView delete,
      @NonNull TextView fileName, @NonNull ViewPager imageViewpager, @NonNull ImageView imgPdf,
      @NonNull ImageView imgVis, @NonNull ImageView info, @NonNull ImageView isotherm,
      @NonNull ImageView navCamera, @NonNull RelativeLayout rlImageTitle,
      @NonNull ImageView share) {
    this.rootView = rootView;
    this.analyze = analyze;
    this.back = back;
    this.colorTape = colorTape;
    this.delete = delete;
    this.fileName = fileName;
    this.imageViewpager = imageViewpager;
    this.imgPdf = imgPdf;
    this.imgVis = imgVis;
    this.info = info;
    this.isotherm = isotherm;
    this.navCamera = navCamera;
    this.rlImageTitle = rlImageTitle;
    this.share = share;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root comes back detached, without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the layout's root, which
    // bind needs. parent only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_image_new, parent, false);
    if (attachToParent) {
      // Done before bind, so if a lookup then fails the view stays in parent. With attachToParent
      // true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is updated before every search, so the break carries the id of the view just missed.
      // Lookups follow this order, so if both analyze and share were absent the message would name
      // analyze.
      id = R.id.analyze;
      ImageView analyze = ViewBindings.findChildViewById(rootView, id);
      if (analyze == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.color_tape;
      ImageView colorTape = ViewBindings.findChildViewById(rootView, id);
      if (colorTape == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.image_viewpager;
      // The generic lookup casts to ViewPager at this assignment, so a view with this id of
      // another class throws ClassCastException rather than reaching the null check below.
      ViewPager imageViewpager = ViewBindings.findChildViewById(rootView, id);
      if (imageViewpager == null) {
        break missingId;
      }

      id = R.id.img_pdf;
      ImageView imgPdf = ViewBindings.findChildViewById(rootView, id);
      if (imgPdf == null) {
        break missingId;
      }

      id = R.id.img_vis;
      ImageView imgVis = ViewBindings.findChildViewById(rootView, id);
      if (imgVis == null) {
        break missingId;
      }

      id = R.id.info;
      ImageView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.isotherm;
      ImageView isotherm = ViewBindings.findChildViewById(rootView, id);
      if (isotherm == null) {
        break missingId;
      }

      id = R.id.nav_camera;
      ImageView navCamera = ViewBindings.findChildViewById(rootView, id);
      if (navCamera == null) {
        break missingId;
      }

      id = R.id.rl_image_title;
      RelativeLayout rlImageTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlImageTitle == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // Thirteen arguments follow the root, in the constructor's order. Several ImageViews sit
      // side by side, so a swap would still compile.
      return new ActivityImageNewBinding((ConstraintLayout) rootView, analyze, back, colorTape,
          delete, fileName, imageViewpager, imgPdf, imgVis, info, isotherm, navCamera,
          rlImageTitle, share);
    }
    // Turns the numeric id into a name of the form package:id/entry, for example one ending in
    // id/share, so the exception text says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
