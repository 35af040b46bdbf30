/*
 * Binds the layou_tip_font_back_switch_new layout: a LinearLayout root with an arrow ImageView and
 * a plain View below it. Both inflate overloads end in bind. bind finds the two children in order
 * and builds the binding, or throws naming the first missing ID.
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

public final class LayouTipFontBackSwitchNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * Typed as View, so any view with ID v_light_bg satisfies the lookup.
   */
  @NonNull
  public final View vLightBg;

  private LayouTipFontBackSwitchNewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrow, @NonNull View vLightBg) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.vLightBg = vLightBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayouTipFontBackSwitchNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayouTipFontBackSwitchNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachToParent true adds the view afterwards and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layou_tip_font_back_switch_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayouTipFontBackSwitchNewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so if arrow exists but v_light_bg does not, the break leaves
    // id at v_light_bg for the message.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.v_light_bg;
      View vLightBg = ViewBindings.findChildViewById(rootView, id);
      if (vLightBg == null) {
        break missingId;
      }

      // The root is cast, not searched for, and throws ClassCastException if it is not a
      // LinearLayout.
      return new LayouTipFontBackSwitchNewBinding((LinearLayout) rootView, arrow, vLightBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
