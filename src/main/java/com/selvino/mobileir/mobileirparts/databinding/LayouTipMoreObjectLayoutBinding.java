/*
 * Binds the layou_tip_more_object_layout layout, a LinearLayout with an arrow, two delete images,
 * three object guide images and an indicator image. inflate builds the tree and calls bind. bind
 * looks up all seven images in a fixed order and throws a NullPointerException naming the first
 * absent ID. The holder keeps the root both as rootView, returned by getRoot, and as the public
 * layouTipMoreObjectView field.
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

public final class LayouTipMoreObjectLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * Looked up by R.id.del_allAnalyser, so the field name does not match the layout ID.
   */
  @NonNull
  public final ImageView delectAllAnalyser;

  /**
   * Looked up by R.id.del_currentAnalyser, which likewise differs from the field name.
   */
  @NonNull
  public final ImageView delectCurrentAnalyser;

  @NonNull
  public final ImageView guideObjectLine;

  @NonNull
  public final ImageView guideObjectPoint;

  @NonNull
  public final ImageView guideObjectSquare;

  @NonNull
  public final ImageView imageIndicator;

  /**
   * The same object as rootView; bind assigns it by casting the root, not by searching for an ID.
   */
  @NonNull
  public final LinearLayout layouTipMoreObjectView;

  private LayouTipMoreObjectLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView delectAllAnalyser, @NonNull ImageView delectCurrentAnalyser,
      @NonNull ImageView guideObjectLine, @NonNull ImageView guideObjectPoint,
      @NonNull ImageView guideObjectSquare, @NonNull ImageView imageIndicator,
      @NonNull LinearLayout layouTipMoreObjectView) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.delectAllAnalyser = delectAllAnalyser;
    this.delectCurrentAnalyser = delectCurrentAnalyser;
    this.guideObjectLine = guideObjectLine;
    this.guideObjectPoint = guideObjectPoint;
    this.guideObjectSquare = guideObjectSquare;
    this.imageIndicator = imageIndicator;
    this.layouTipMoreObjectView = layouTipMoreObjectView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayouTipMoreObjectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayouTipMoreObjectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params without attaching. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layou_tip_more_object_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayouTipMoreObjectLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break reports the first missing view in this order. For
    // example, if guide_objectPoint is absent, guide_objectSquare and image_indicator are never
    // checked, and the message names guide_objectPoint.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.del_allAnalyser;
      ImageView delectAllAnalyser = ViewBindings.findChildViewById(rootView, id);
      if (delectAllAnalyser == null) {
        break missingId;
      }

      id = R.id.del_currentAnalyser;
      ImageView delectCurrentAnalyser = ViewBindings.findChildViewById(rootView, id);
      if (delectCurrentAnalyser == null) {
        break missingId;
      }

      id = R.id.guide_objectLine;
      ImageView guideObjectLine = ViewBindings.findChildViewById(rootView, id);
      if (guideObjectLine == null) {
        break missingId;
      }

      id = R.id.guide_objectPoint;
      ImageView guideObjectPoint = ViewBindings.findChildViewById(rootView, id);
      if (guideObjectPoint == null) {
        break missingId;
      }

      id = R.id.guide_objectSquare;
      ImageView guideObjectSquare = ViewBindings.findChildViewById(rootView, id);
      if (guideObjectSquare == null) {
        break missingId;
      }

      id = R.id.image_indicator;
      ImageView imageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imageIndicator == null) {
        break missingId;
      }

      // The root is not searched for. It is cast and stored as layouTipMoreObjectView, alongside
      // the rootView argument.
      LinearLayout layouTipMoreObjectView = (LinearLayout) rootView;

      return new LayouTipMoreObjectLayoutBinding((LinearLayout) rootView, arrow, delectAllAnalyser,
          delectCurrentAnalyser, guideObjectLine, guideObjectPoint, guideObjectSquare,
          imageIndicator, layouTipMoreObjectView);
    }
    // The message uses the full resource name of whichever ID failed last, e.g.
    // "package:id/image_indicator".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
