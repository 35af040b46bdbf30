/*
 * Binds the layou_tip_more_isotherm layout and exposes its guide_low_isotherm image as a field.
 * inflate builds the tree and defers to bind, which looks the image up below the root, casts the
 * root to LinearLayout and returns the holder. If the image is absent, bind throws a
 * NullPointerException naming the ID.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

public final class LayouTipMoreIsothermBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView guideLowIsotherm;

  private LayouTipMoreIsothermBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView guideLowIsotherm) {
    this.rootView = rootView;
    this.guideLowIsotherm = guideLowIsotherm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayouTipMoreIsothermBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayouTipMoreIsothermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent's layout params without adding
    // it. The addView below does the attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.layou_tip_more_isotherm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayouTipMoreIsothermBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup so that after the break it still holds R.id.guide_low_isotherm
    // for the message.
    missingId: {
      id = R.id.guide_low_isotherm;
      ImageView guideLowIsotherm = ViewBindings.findChildViewById(rootView, id);
      if (guideLowIsotherm == null) {
        break missingId;
      }

      return new LayouTipMoreIsothermBinding((LinearLayout) rootView, guideLowIsotherm);
    }
    // Resolving the int to its resource name keeps the message readable, e.g. "Missing required
    // view with ID: package:id/guide_low_isotherm".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
