/*
 * Binds the layou_tip_night_mode_new layout, a ConstraintLayout root with three TextViews
 * (enhance, highlight, nature) and a plain View, vLightBg. inflate builds the tree and calls bind,
 * which looks the four up in that order and casts the root to ConstraintLayout. The first missing
 * ID ends bind with a NullPointerException naming it.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

public final class LayouTipNightModeNewBinding implements ViewBinding {
  /**
   * getRoot returns this ConstraintLayout type, so the cast in bind fails with ClassCastException
   * if the layout's root is any other kind of view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvEnhance;

  @NonNull
  public final TextView tvHighlight;

  @NonNull
  public final TextView tvNature;

  /**
   * Typed as plain View rather than a widget class, so only View methods are available on it.
   */
  @NonNull
  public final View vLightBg;

  private LayouTipNightModeNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvEnhance, @NonNull TextView tvHighlight, @NonNull TextView tvNature,
      @NonNull View vLightBg) {
    this.rootView = rootView;
    this.tvEnhance = tvEnhance;
    this.tvHighlight = tvHighlight;
    this.tvNature = tvNature;
    this.vLightBg = vLightBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayouTipNightModeNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayouTipNightModeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params for the ConstraintLayout root. When attachToParent
    // is true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.layou_tip_night_mode_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayouTipNightModeNewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first failure. For example, if tv_highlight is absent, tv_nature and
    // v_light_bg are not checked, and id stays at R.id.tv_highlight.
    missingId: {
      id = R.id.tv_enhance;
      // The generic lookup is cast to TextView on assignment, so a view with this ID of another
      // type throws ClassCastException before the null check.
      TextView tvEnhance = ViewBindings.findChildViewById(rootView, id);
      if (tvEnhance == null) {
        break missingId;
      }

      id = R.id.tv_highlight;
      TextView tvHighlight = ViewBindings.findChildViewById(rootView, id);
      if (tvHighlight == null) {
        break missingId;
      }

      id = R.id.tv_nature;
      TextView tvNature = ViewBindings.findChildViewById(rootView, id);
      if (tvNature == null) {
        break missingId;
      }

      id = R.id.v_light_bg;
      View vLightBg = ViewBindings.findChildViewById(rootView, id);
      if (vLightBg == null) {
        break missingId;
      }

      return new LayouTipNightModeNewBinding((ConstraintLayout) rootView, tvEnhance, tvHighlight,
          tvNature, vLightBg);
    }
    // The message names the failing ID by its full resource name, e.g. "package:id/tv_highlight".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
