/*
 * Binds the view_item_palette layout, whose LinearLayout root is itself one of the exposed views,
 * so paletteItemLinearlayout and getRoot return the same object. bind looks up four children by id
 * (two ImageViews, a FrameLayout and a TextView) and takes the fifth view straight from the root.
 * When a lookup fails, it throws, naming the first missing id.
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

public final class ViewItemPaletteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView homeColorPaletteCustom;

  @NonNull
  public final ImageView paletteItemImageview;

  @NonNull
  public final FrameLayout paletteItemLayout;

  /**
   * Same object as rootView, so changing it changes the whole item's root.
   */
  @NonNull
  public final LinearLayout paletteItemLinearlayout;

  @NonNull
  public final TextView paletteItemTextview;

  private ViewItemPaletteBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView homeColorPaletteCustom, @NonNull ImageView paletteItemImageview,
      @NonNull FrameLayout paletteItemLayout, @NonNull LinearLayout paletteItemLinearlayout,
      @NonNull TextView paletteItemTextview) {
    this.rootView = rootView;
    this.homeColorPaletteCustom = homeColorPaletteCustom;
    this.paletteItemImageview = paletteItemImageview;
    this.paletteItemLayout = paletteItemLayout;
    this.paletteItemLinearlayout = paletteItemLinearlayout;
    this.paletteItemTextview = paletteItemTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemPaletteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemPaletteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params only. A true flag with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_item_palette, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemPaletteBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches only below rootView, so the root's own id can never be found this
    // way. That is why the root is taken directly further down.
    missingId: {
      id = R.id.home_color_palette_custom;
      ImageView homeColorPaletteCustom = ViewBindings.findChildViewById(rootView, id);
      if (homeColorPaletteCustom == null) {
        break missingId;
      }

      id = R.id.palette_item_imageview;
      ImageView paletteItemImageview = ViewBindings.findChildViewById(rootView, id);
      if (paletteItemImageview == null) {
        break missingId;
      }

      id = R.id.palette_item_layout;
      FrameLayout paletteItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (paletteItemLayout == null) {
        break missingId;
      }

      // The root itself is the palette_item_linearlayout view.
      LinearLayout paletteItemLinearlayout = (LinearLayout) rootView;

      // The root step sets no id and cannot fail, so the error path can only name one of the four
      // looked-up ids, here palette_item_textview if it is absent.
      id = R.id.palette_item_textview;
      TextView paletteItemTextview = ViewBindings.findChildViewById(rootView, id);
      if (paletteItemTextview == null) {
        break missingId;
      }

      // rootView is passed both as the root and as paletteItemLinearlayout, so those two fields
      // always hold the same view.
      return new ViewItemPaletteBinding((LinearLayout) rootView, homeColorPaletteCustom,
          paletteItemImageview, paletteItemLayout, paletteItemLinearlayout, paletteItemTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
