/*
 * Binds the layou_tip_area_dimming layout: a LinearLayout root with an arrow ImageView, a title
 * TextView and a plain View below it. Both inflate overloads funnel into bind. bind resolves the
 * three children in a fixed order and either returns a binding holding all of them or throws,
 * naming the first missing ID.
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

public final class LayouTipAreaDimmingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView layouTipMoreTitle;

  /**
   * Typed as View, so any view with ID v_light_bg satisfies the lookup.
   */
  @NonNull
  public final View vLightBg;

  private LayouTipAreaDimmingBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView layouTipMoreTitle, @NonNull View vLightBg) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.layouTipMoreTitle = layouTipMoreTitle;
    this.vLightBg = vLightBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayouTipAreaDimmingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayouTipAreaDimmingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params because attachToRoot is false; attaching happens on the
    // next line and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.layou_tip_area_dimming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayouTipAreaDimmingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run arrow, layou_tip_more_title, v_light_bg; the first null result ends the block
    // with id set to that ID, so a missing title leaves v_light_bg unsearched.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.layou_tip_more_title;
      TextView layouTipMoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (layouTipMoreTitle == null) {
        break missingId;
      }

      id = R.id.v_light_bg;
      View vLightBg = ViewBindings.findChildViewById(rootView, id);
      if (vLightBg == null) {
        break missingId;
      }

      // The root is cast, and throws ClassCastException if it is not a LinearLayout.
      return new LayouTipAreaDimmingBinding((LinearLayout) rootView, arrow, layouTipMoreTitle,
          vLightBg);
    }
    // Reached only through a break; the resource name of id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
