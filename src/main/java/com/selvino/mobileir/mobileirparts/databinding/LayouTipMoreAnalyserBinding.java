/*
 * Binds the layou_tip_more_analyser layout: a LinearLayout root with three ImageViews and a nested
 * LinearLayout below it. Both inflate overloads funnel into bind. bind looks the four children up
 * in a fixed order and constructs the binding only when every one is found. Otherwise it throws,
 * naming the first missing ID.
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

public final class LayouTipMoreAnalyserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView imageIndicator;

  @NonNull
  public final ImageView layouTipAnalyserPoint;

  /**
   * A nested LinearLayout found by ID, distinct from the root LinearLayout held in rootView.
   */
  @NonNull
  public final LinearLayout layouTipMoreObjectView;

  private LayouTipMoreAnalyserBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView imageIndicator, @NonNull ImageView layouTipAnalyserPoint,
      @NonNull LinearLayout layouTipMoreObjectView) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.imageIndicator = imageIndicator;
    this.layouTipAnalyserPoint = layouTipAnalyserPoint;
    this.layouTipMoreObjectView = layouTipMoreObjectView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayouTipMoreAnalyserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayouTipMoreAnalyserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params because attachToRoot is false; the next line attaches on
    // request and needs a non-null parent.
    View root = inflater.inflate(R.layout.layou_tip_more_analyser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayouTipMoreAnalyserBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run arrow, image_indicator, layou_tip_analyser_point, layou_tip_more_object_view,
    // with id set before each; if image_indicator is absent, the break leaves id at
    // image_indicator and the last two are never searched.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.image_indicator;
      ImageView imageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imageIndicator == null) {
        break missingId;
      }

      id = R.id.layou_tip_analyser_point;
      ImageView layouTipAnalyserPoint = ViewBindings.findChildViewById(rootView, id);
      if (layouTipAnalyserPoint == null) {
        break missingId;
      }

      id = R.id.layou_tip_more_object_view;
      LinearLayout layouTipMoreObjectView = ViewBindings.findChildViewById(rootView, id);
      if (layouTipMoreObjectView == null) {
        break missingId;
      }

      // The root is cast rather than looked up and throws ClassCastException if it is not a
      // LinearLayout.
      return new LayouTipMoreAnalyserBinding((LinearLayout) rootView, arrow, imageIndicator,
          layouTipAnalyserPoint, layouTipMoreObjectView);
    }
    // Reached only through a break; getResourceName turns the stored ID into its full resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
