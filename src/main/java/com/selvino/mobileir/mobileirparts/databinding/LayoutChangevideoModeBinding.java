/*
 * Gives typed access to the one image view of the layout_changevideo_mode layout, rooted in a
 * ConstraintLayout. Callers either inflate through this class or pass an existing tree to bind.
 * Both paths end in bind, which throws when the image is absent instead of returning a binding
 * with a null field.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

public final class LayoutChangevideoModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView changevideoModeIv;

  private LayoutChangevideoModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView changevideoModeIv) {
    this.rootView = rootView;
    this.changevideoModeIv = changevideoModeIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind received, so adding it to a container is the caller's job
    // when it was inflated without attaching.
    return rootView;
  }

  @NonNull
  public static LayoutChangevideoModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChangevideoModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached; the flag only decides whether parent.addView runs
    // afterwards, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_changevideo_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChangevideoModeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the missing one.
    int id;
    missingId: {
      id = R.id.changevideo_mode_iv;
      ImageView changevideoModeIv = ViewBindings.findChildViewById(rootView, id);
      if (changevideoModeIv == null) {
        break missingId;
      }

      return new LayoutChangevideoModeBinding((ConstraintLayout) rootView, changevideoModeIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
