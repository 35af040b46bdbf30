/*
 * Binds the layou_tip_more_new layout, giving fields for an arrow image, a title TextView and a
 * plain View named vLightBg. The inflate overloads build the tree and call bind. bind looks these
 * up in order (arrow, title, background) and casts the root to LinearLayout. The first one missing
 * ends the call with a NullPointerException naming its ID.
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

public final class LayouTipMoreNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView layouTipMoreTitle;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vLightBg;

  private LayouTipMoreNewBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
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
  public static LayouTipMoreNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayouTipMoreNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only lends layout params here. attachToParent true requires
    // a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.layou_tip_more_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayouTipMoreNewBinding bind(@NonNull View rootView) {
    int id;
    // Example: if the arrow is found but layou_tip_more_title is absent, id holds
    // R.id.layou_tip_more_title when the block is left, and v_light_bg is never looked up.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.layou_tip_more_title;
      // findChildViewById is generic, so the assignment casts the result to TextView. A view with
      // this ID but another type throws ClassCastException here rather than reaching the null
      // check.
      TextView layouTipMoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (layouTipMoreTitle == null) {
        break missingId;
      }

      id = R.id.v_light_bg;
      View vLightBg = ViewBindings.findChildViewById(rootView, id);
      if (vLightBg == null) {
        break missingId;
      }

      return new LayouTipMoreNewBinding((LinearLayout) rootView, arrow, layouTipMoreTitle, vLightBg);
    }
    // The int ID is turned into its resource name so the thrown message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
