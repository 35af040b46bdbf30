/*
 * Holds typed references to the views of the activity_vis_image layout, whose root is a
 * ConstraintLayout. The inflate methods inflate that layout and pass its root to bind. bind
 * fetches each required child by id and throws on the first one not found, so a returned binding
 * has all fields set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.selvino.mobileir.mobileirparts.R;

public final class ActivityVisImageBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the passed view to it. A root of another class
   * makes bind throw ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivVisBack;

  @NonNull
  public final LinearLayout llPrompter;

  @NonNull
  public final RelativeLayout rlVisTitle;

  @NonNull
  public final TextView tvVisTitle;

  @NonNull
  public final ViewPager vpVis;

  private ActivityVisImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivVisBack,
      @NonNull LinearLayout llPrompter, @NonNull RelativeLayout rlVisTitle,
      @NonNull TextView tvVisTitle, @NonNull ViewPager vpVis) {
    this.rootView = rootView;
    this.ivVisBack = ivVisBack;
    this.llPrompter = llPrompter;
    this.rlVisTitle = rlVisTitle;
    this.tvVisTitle = tvVisTitle;
    this.vpVis = vpVis;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVisImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVisImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind needs. A non-null
    // parent is required when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_vis_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVisImageBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the value of the last lookup attempted, so after a break it names the first view
    // that was not found. Lookups after that one are skipped.
    missingId: {
      id = R.id.iv_vis_back;
      ImageView ivVisBack = ViewBindings.findChildViewById(rootView, id);
      if (ivVisBack == null) {
        break missingId;
      }

      id = R.id.ll_prompter;
      LinearLayout llPrompter = ViewBindings.findChildViewById(rootView, id);
      if (llPrompter == null) {
        break missingId;
      }

      id = R.id.rl_vis_title;
      RelativeLayout rlVisTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlVisTitle == null) {
        break missingId;
      }

      id = R.id.tv_vis_title;
      TextView tvVisTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVisTitle == null) {
        break missingId;
      }

      id = R.id.vp_vis;
      ViewPager vpVis = ViewBindings.findChildViewById(rootView, id);
      if (vpVis == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null. The cast here fixes the root type to
      // ConstraintLayout.
      return new ActivityVisImageBinding((ConstraintLayout) rootView, ivVisBack, llPrompter,
          rlVisTitle, tvVisTitle, vpVis);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
