/*
 * Binds the isotherm_item_view_guide layout: a LinearLayout root with five ImageView children,
 * each exposed as a final field. Callers either inflate through one of the two overloads or pass
 * an existing view to bind. bind looks up the five ids in order, stops at the first one that is
 * missing, and throws with its name. If all five are found, it returns an instance whose fields
 * are all non-null.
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

public final class IsothermItemViewGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All five fields share the ImageView type, so reordering the constructor's arguments would
   * compile without error. bind passes them in the same order as these fields are declared.
   */
  @NonNull
  public final ImageView guideHighIsotherm;

  @NonNull
  public final ImageView guideHighlowIsotherm;

  @NonNull
  public final ImageView guideLowIsotherm;

  @NonNull
  public final ImageView guideMiddleIsotherm;

  @NonNull
  public final ImageView guideNoneIsotherm;

  private IsothermItemViewGuideBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView guideHighIsotherm, @NonNull ImageView guideHighlowIsotherm,
      @NonNull ImageView guideLowIsotherm, @NonNull ImageView guideMiddleIsotherm,
      @NonNull ImageView guideNoneIsotherm) {
    this.rootView = rootView;
    this.guideHighIsotherm = guideHighIsotherm;
    this.guideHighlowIsotherm = guideHighlowIsotherm;
    this.guideLowIsotherm = guideLowIsotherm;
    this.guideMiddleIsotherm = guideMiddleIsotherm;
    this.guideNoneIsotherm = guideNoneIsotherm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IsothermItemViewGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IsothermItemViewGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.isotherm_item_view_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a layout that lacks one of the images throws while root is
    // already a child of parent.
    return bind(root);
  }

  @NonNull
  public static IsothermItemViewGuideBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // For example, if guide_middle_isotherm is absent, the first three lookups succeed and id
      // becomes R.id.guide_middle_isotherm. The break then skips the guide_none_isotherm lookup
      // and the return, and the exception names the middle view.
      id = R.id.guide_high_isotherm;
      ImageView guideHighIsotherm = ViewBindings.findChildViewById(rootView, id);
      if (guideHighIsotherm == null) {
        break missingId;
      }

      id = R.id.guide_highlow_isotherm;
      ImageView guideHighlowIsotherm = ViewBindings.findChildViewById(rootView, id);
      if (guideHighlowIsotherm == null) {
        break missingId;
      }

      id = R.id.guide_low_isotherm;
      ImageView guideLowIsotherm = ViewBindings.findChildViewById(rootView, id);
      if (guideLowIsotherm == null) {
        break missingId;
      }

      id = R.id.guide_middle_isotherm;
      ImageView guideMiddleIsotherm = ViewBindings.findChildViewById(rootView, id);
      if (guideMiddleIsotherm == null) {
        break missingId;
      }

      id = R.id.guide_none_isotherm;
      ImageView guideNoneIsotherm = ViewBindings.findChildViewById(rootView, id);
      if (guideNoneIsotherm == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout; it runs
      // only after all five images were found.
      return new IsothermItemViewGuideBinding((LinearLayout) rootView, guideHighIsotherm,
          guideHighlowIsotherm, guideLowIsotherm, guideMiddleIsotherm, guideNoneIsotherm);
    }
    // id holds the resource id of the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
