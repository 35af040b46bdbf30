/*
 * Binds the color_wheel_item layout, a LinearLayout root with one ImageView, color_img, to typed
 * final fields. Both inflate overloads inflate detached, optionally add the view to a parent, and
 * call bind. bind either builds the object or throws a NullPointerException naming color_img.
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

public final class ColorWheelItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView colorImg;

  /**
   * Called only from bind once color_img has been found.
   */
  private ColorWheelItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView colorImg) {
    this.rootView = rootView;
    this.colorImg = colorImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorWheelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorWheelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.color_wheel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorWheelItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out so the exception below can name its ID.
    int id;
    // With a single lookup, the only ID this block can report is R.id.color_img.
    missingId: {
      id = R.id.color_img;
      ImageView colorImg = ViewBindings.findChildViewById(rootView, id);
      if (colorImg == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the layout's top view is not a LinearLayout.
      return new ColorWheelItemBinding((LinearLayout) rootView, colorImg);
    }
    // getResourceName turns the int ID into a readable "package:id/color_img" name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
