/*
 * Wraps one inflated view_nightmode layout, holding typed references to its root ConstraintLayout
 * and ten child views: three mode icons with their text labels, and the containers around them.
 * Both inflate overloads end in bind, and bind can also be called on a view tree that already
 * exists. Bind looks up every child once and fails fast if any is absent, so a constructed binding
 * never holds a null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.view.NoTouchLayout;

/**
 * A view binding for layout view_nightmode.xml.
 */
public final class ViewNightmodeBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, so callers see the layout's outer
   * ConstraintLayout as the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Typed as the project's NoTouchLayout, so the layout must use that class for this id or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NoTouchLayout linearLayoutParent;

  @NonNull
  public final LinearLayout linearLayoutTv;

  @NonNull
  public final ImageView modeBrighten;

  @NonNull
  public final TextView modeBrightenTv;

  @NonNull
  public final ImageView modePictureEnhance;

  @NonNull
  public final TextView modePictureEnhanceTv;

  @NonNull
  public final ImageView modePictureNature;

  @NonNull
  public final TextView modePictureNatureTv;

  /**
   * Private: instances come only from bind, which has already checked that each argument is
   * present.
   */
  private ViewNightmodeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout linearLayout, @NonNull NoTouchLayout linearLayoutParent,
      @NonNull LinearLayout linearLayoutTv, @NonNull ImageView modeBrighten,
      @NonNull TextView modeBrightenTv, @NonNull ImageView modePictureEnhance,
      @NonNull TextView modePictureEnhanceTv, @NonNull ImageView modePictureNature,
      @NonNull TextView modePictureNatureTv) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.linearLayoutParent = linearLayoutParent;
    this.linearLayoutTv = linearLayoutTv;
    this.modeBrighten = modeBrighten;
    this.modeBrightenTv = modeBrightenTv;
    this.modePictureEnhance = modePictureEnhance;
    this.modePictureEnhanceTv = modePictureEnhanceTv;
    this.modePictureNature = modePictureNature;
    this.modePictureNatureTv = modePictureNatureTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNightmodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree is detached and the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNightmodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params and attachment is deferred, so attachToParent
    // true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_nightmode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNightmodeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single failure exit: each lookup breaks out when its view is absent,
    // leaving id set to that view's resource id.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout_parent;
      NoTouchLayout linearLayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutParent == null) {
        break missingId;
      }

      id = R.id.linearLayout_tv;
      LinearLayout linearLayoutTv = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTv == null) {
        break missingId;
      }

      id = R.id.mode_brighten;
      ImageView modeBrighten = ViewBindings.findChildViewById(rootView, id);
      if (modeBrighten == null) {
        break missingId;
      }

      id = R.id.mode_brighten_tv;
      TextView modeBrightenTv = ViewBindings.findChildViewById(rootView, id);
      if (modeBrightenTv == null) {
        break missingId;
      }

      id = R.id.mode_picture_enhance;
      ImageView modePictureEnhance = ViewBindings.findChildViewById(rootView, id);
      if (modePictureEnhance == null) {
        break missingId;
      }

      id = R.id.mode_picture_enhance_tv;
      TextView modePictureEnhanceTv = ViewBindings.findChildViewById(rootView, id);
      if (modePictureEnhanceTv == null) {
        break missingId;
      }

      id = R.id.mode_picture_nature;
      ImageView modePictureNature = ViewBindings.findChildViewById(rootView, id);
      if (modePictureNature == null) {
        break missingId;
      }

      id = R.id.mode_picture_nature_tv;
      TextView modePictureNatureTv = ViewBindings.findChildViewById(rootView, id);
      if (modePictureNatureTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here.
      return new ViewNightmodeBinding((ConstraintLayout) rootView, imageView, linearLayout,
          linearLayoutParent, linearLayoutTv, modeBrighten, modeBrightenTv, modePictureEnhance,
          modePictureEnhanceTv, modePictureNature, modePictureNatureTv);
    }
    // Example: if mode_brighten_tv is absent, id still holds R.id.mode_brighten_tv and its full
    // resource name goes into the message; since checks run in declaration order, only the first
    // missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
