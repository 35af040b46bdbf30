/*
 * Binds the view_light layout into a required parent. inflate adds the layout's views to that
 * parent and binds against it, so the stored root is the parent, and the SeekBar and TextView are
 * looked up beneath it.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

public final class ViewLightBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SeekBar sbLight;

  @NonNull
  public final TextView tvLight;

  private ViewLightBinding(@NonNull View rootView, @NonNull SeekBar sbLight,
      @NonNull TextView tvLight) {
    this.rootView = rootView;
    this.sbLight = sbLight;
    this.tvLight = tvLight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLightBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so this check gives a clear NullPointerException
    // naming parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_light, parent);
    // Binding the parent, not an inflated root, is needed because the two-argument inflate above
    // attaches the content to parent.
    return bind(parent);
  }

  @NonNull
  public static ViewLightBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sb_light;
      SeekBar sbLight = ViewBindings.findChildViewById(rootView, id);
      if (sbLight == null) {
        break missingId;
      }

      id = R.id.tv_light;
      TextView tvLight = ViewBindings.findChildViewById(rootView, id);
      if (tvLight == null) {
        break missingId;
      }

      return new ViewLightBinding(rootView, sbLight, tvLight);
    }
    // If sb_light is absent, the message names it; tv_light is named only when sb_light was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
