/*
 * Binds the guide_menu_palette layout, whose root must be a LinearLayout, and exposes its single
 * RecyclerView as a final field. Both inflate overloads end in bind. bind throws if no view with
 * the RecyclerView id exists below the root, and otherwise builds the instance through the private
 * constructor.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

public final class GuideMenuPaletteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView paletteRecyclerView;

  private GuideMenuPaletteBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView paletteRecyclerView) {
    this.rootView = rootView;
    this.paletteRecyclerView = paletteRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideMenuPaletteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideMenuPaletteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies the LayoutParams. Any attaching happens below, so the view returned
    // here is the LinearLayout root, not parent.
    View root = inflater.inflate(R.layout.guide_menu_palette, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideMenuPaletteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.paletteRecyclerView;
      RecyclerView paletteRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (paletteRecyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout, even though
      // the RecyclerView was found.
      return new GuideMenuPaletteBinding((LinearLayout) rootView, paletteRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
