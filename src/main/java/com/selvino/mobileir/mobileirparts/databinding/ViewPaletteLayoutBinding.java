/*
 * Binds view_palette_layout, whose LinearLayout root holds a single RecyclerView; both inflate
 * overloads feed bind, which looks the list up once and keeps it for callers.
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

/**
 * A view binding for layout view_palette_layout.xml.
 */
public final class ViewPaletteLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView paletteRecyclerview;

  private ViewPaletteLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView paletteRecyclerview) {
    this.rootView = rootView;
    this.paletteRecyclerview = paletteRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaletteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result is detached and the caller adds getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPaletteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching happens only through addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_palette_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaletteLayoutBinding bind(@NonNull View rootView) {
    int id;
    // If palette_recyclerview is absent, the block is left with id still set to it, and the
    // exception below names that resource.
    missingId: {
      id = R.id.palette_recyclerview;
      RecyclerView paletteRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (paletteRecyclerview == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast.
      return new ViewPaletteLayoutBinding((LinearLayout) rootView, paletteRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
