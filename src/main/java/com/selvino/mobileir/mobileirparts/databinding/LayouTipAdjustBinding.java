/*
 * Binds the layou_tip_adjust layout: a ConstraintLayout root holding an arrow ImageView, a preview
 * TextView and a plain View. Either inflate overload inflates the layout and passes the root to
 * bind. bind resolves the three children in order and throws on the first one not found.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

public final class LayouTipAdjustBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView tvPreview1;

  /**
   * Typed only as View, so any view with ID v_center1 satisfies the lookup, and callers need a
   * cast to reach subclass methods.
   */
  @NonNull
  public final View vCenter1;

  private LayouTipAdjustBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView tvPreview1, @NonNull View vCenter1) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.tvPreview1 = tvPreview1;
    this.vCenter1 = vCenter1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayouTipAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayouTipAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent only provides layout params; attaching happens below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layou_tip_adjust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayouTipAdjustBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching; with arrow and tv_preview1 present but
    // v_center1 absent, the break leaves id at v_center1 and the message names it.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.tv_preview1;
      TextView tvPreview1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview1 == null) {
        break missingId;
      }

      id = R.id.v_center1;
      View vCenter1 = ViewBindings.findChildViewById(rootView, id);
      if (vCenter1 == null) {
        break missingId;
      }

      // The root is cast, not looked up, and throws ClassCastException if it is not a
      // ConstraintLayout.
      return new LayouTipAdjustBinding((ConstraintLayout) rootView, arrow, tvPreview1, vCenter1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
