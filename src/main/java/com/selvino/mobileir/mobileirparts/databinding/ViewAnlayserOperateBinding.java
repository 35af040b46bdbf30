/*
 * Wraps the view_anlayser_operate layout: either inflate method builds the view tree and hands its
 * root to bind. bind finds the four required children by id and keeps them, with the LinearLayout
 * root, in final fields. Code that already holds an inflated root can call bind directly. In every
 * path, a missing child ends in an exception that names it.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

public final class ViewAnlayserOperateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAreaDimming;

  @NonNull
  public final View btnAreaDimmingLine;

  @NonNull
  public final TextView btnCancle;

  @NonNull
  public final TextView btnDelete;

  private ViewAnlayserOperateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnAreaDimming, @NonNull View btnAreaDimmingLine,
      @NonNull TextView btnCancle, @NonNull TextView btnDelete) {
    this.rootView = rootView;
    this.btnAreaDimming = btnAreaDimming;
    this.btnAreaDimmingLine = btnAreaDimmingLine;
    this.btnCancle = btnCancle;
    this.btnDelete = btnDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAnlayserOperateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAnlayserOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params for the root. Attaching
    // happens below, which keeps the returned root as the inflated LinearLayout rather than the
    // parent.
    View root = inflater.inflate(R.layout.view_anlayser_operate, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAnlayserOperateBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block. id still holds the id just tried, so the error
    // names the first missing child.
    missingId: {
      id = R.id.btn_area_dimming;
      TextView btnAreaDimming = ViewBindings.findChildViewById(rootView, id);
      if (btnAreaDimming == null) {
        break missingId;
      }

      id = R.id.btn_area_dimming_line;
      View btnAreaDimmingLine = ViewBindings.findChildViewById(rootView, id);
      if (btnAreaDimmingLine == null) {
        break missingId;
      }

      id = R.id.btn_cancle;
      TextView btnCancle = ViewBindings.findChildViewById(rootView, id);
      if (btnCancle == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ViewAnlayserOperateBinding((LinearLayout) rootView, btnAreaDimming,
          btnAreaDimmingLine, btnCancle, btnDelete);
    }
    // Example: if btn_cancle is absent, the message ends in its resource name, of the form
    // package:id/btn_cancle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
