/*
 * Holds typed references to the views of the item_view_palette layout: a LinearLayout root with
 * two ImageViews, a FrameLayout and a TextView below it. Both inflate overloads end in bind. It
 * looks up each child by ID in a fixed order and builds the binding only when all four are found.
 * Otherwise it throws, naming the first ID it could not find.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

public final class ItemViewPaletteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView homeColorPaletteCustom;

  @NonNull
  public final ImageView paletteImageview;

  @NonNull
  public final FrameLayout paletteItemLayout;

  @NonNull
  public final TextView paletteTextview;

  @NonNull
  public final LinearLayout viewPaletteContainer;

  /**
   * Only bind calls this, and it passes the same LinearLayout object as both rootView and
   * viewPaletteContainer.
   */
  private ItemViewPaletteBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView homeColorPaletteCustom, @NonNull ImageView paletteImageview,
      @NonNull FrameLayout paletteItemLayout, @NonNull TextView paletteTextview,
      @NonNull LinearLayout viewPaletteContainer) {
    this.rootView = rootView;
    this.homeColorPaletteCustom = homeColorPaletteCustom;
    this.paletteImageview = paletteImageview;
    this.paletteItemLayout = paletteItemLayout;
    this.paletteTextview = paletteTextview;
    this.viewPaletteContainer = viewPaletteContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewPaletteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewPaletteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without attaching the view; the next line attaches it on request, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_view_palette, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewPaletteBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves the ID of the first missing view for the
    // message below; if palette_imageview is absent, the search stops there and
    // palette_item_layout is never looked up.
    missingId: {
      id = R.id.home_color_palette_custom;
      ImageView homeColorPaletteCustom = ViewBindings.findChildViewById(rootView, id);
      if (homeColorPaletteCustom == null) {
        break missingId;
      }

      id = R.id.palette_imageview;
      ImageView paletteImageview = ViewBindings.findChildViewById(rootView, id);
      if (paletteImageview == null) {
        break missingId;
      }

      id = R.id.palette_item_layout;
      FrameLayout paletteItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (paletteItemLayout == null) {
        break missingId;
      }

      id = R.id.palette_textview;
      TextView paletteTextview = ViewBindings.findChildViewById(rootView, id);
      if (paletteTextview == null) {
        break missingId;
      }

      // The container is the root itself, not a looked-up child; the cast throws
      // ClassCastException if rootView is not a LinearLayout.
      LinearLayout viewPaletteContainer = (LinearLayout) rootView;

      return new ItemViewPaletteBinding((LinearLayout) rootView, homeColorPaletteCustom,
          paletteImageview, paletteItemLayout, paletteTextview, viewPaletteContainer);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
