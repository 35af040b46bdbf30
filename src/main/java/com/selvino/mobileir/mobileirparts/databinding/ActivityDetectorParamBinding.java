/*
 * Binds the two required children of the activity_detector_param layout, a FrameLayout and a
 * Toolbar, to final fields under a LinearLayout root. inflate builds the layout, and bind looks up
 * both ids. bind returns the binding or throws, naming the first id that is absent.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

public final class ActivityDetectorParamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout detectorParamFrameLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityDetectorParamBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout detectorParamFrameLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.detectorParamFrameLayout = detectorParamFrameLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetectorParamBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflated root detached and without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetectorParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns the root itself. attachToParent decides below
    // whether it is added to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.activity_detector_param, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetectorParamBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked first, so if both ids were absent the error would name detector_param_frameLayout,
      // not toolbar.
      id = R.id.detector_param_frameLayout;
      FrameLayout detectorParamFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (detectorParamFrameLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityDetectorParamBinding((LinearLayout) rootView, detectorParamFrameLayout,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
