/*
 * Binds the item_mode layout, whose root must be a ConstraintLayout, and exposes two ImageViews, a
 * TextView and a plain View as final fields. Both inflate overloads pass the inflated root to
 * bind. bind checks the four ids in order and either returns an instance with every field set or
 * throws, naming the first id it could not find.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

public final class ItemModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivModeTitle;

  @NonNull
  public final ImageView ivModeTitleSelect;

  @NonNull
  public final TextView tvModeTitle;

  /**
   * Typed as plain View, so any widget class in the layout satisfies the lookup, and callers get
   * only View methods such as setVisibility or setBackgroundColor without casting.
   */
  @NonNull
  public final View vModeTitleLine;

  /**
   * The constructor is private, so bind is the only way to build an instance. The two ImageView
   * arguments are adjacent and share a type, so their order must match the call in bind.
   */
  private ItemModeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivModeTitle,
      @NonNull ImageView ivModeTitleSelect, @NonNull TextView tvModeTitle,
      @NonNull View vModeTitleLine) {
    this.rootView = rootView;
    this.ivModeTitle = ivModeTitle;
    this.ivModeTitleSelect = ivModeTitleSelect;
    this.tvModeTitle = tvModeTitle;
    this.vModeTitleLine = vModeTitleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed for LayoutParams and false for attaching, so the returned view is the
    // ConstraintLayout root; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_mode_title;
      ImageView ivModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivModeTitle == null) {
        break missingId;
      }

      id = R.id.iv_mode_title_select;
      ImageView ivModeTitleSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivModeTitleSelect == null) {
        break missingId;
      }

      id = R.id.tv_mode_title;
      TextView tvModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvModeTitle == null) {
        break missingId;
      }

      // Because the local type is View, this lookup can fail only when the id is absent, never
      // with a ClassCastException.
      id = R.id.v_mode_title_line;
      View vModeTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (vModeTitleLine == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast after all four lookups succeed.
      return new ItemModeBinding((ConstraintLayout) rootView, ivModeTitle, ivModeTitleSelect,
          tvModeTitle, vModeTitleLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
