/*
 * Binds the layou_tip_more_isotherm_layout layout, a LinearLayout holding an arrow, two delete
 * images, isotherm guide images, object guide images and an indicator image. inflate builds the
 * tree and passes it to bind. bind looks up each of the twelve child images in a fixed order and
 * stops at the first one missing with a NullPointerException naming its ID. On success the root is
 * stored twice: as rootView behind getRoot, and as the public layouTipMoreIsothermView field.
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

public final class LayouTipMoreIsothermLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * Filled from R.id.del_allAnalyser, so the field name and the layout ID differ. Search the
   * layout by the ID, not by this name.
   */
  @NonNull
  public final ImageView delectAllAnalyser;

  /**
   * Filled from R.id.del_currentAnalyser, whose name also differs from the field.
   */
  @NonNull
  public final ImageView delectCurrentAnalyser;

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

  @NonNull
  public final ImageView guideObjectLine;

  @NonNull
  public final ImageView guideObjectPoint;

  @NonNull
  public final ImageView guideObjectSquare;

  @NonNull
  public final ImageView imageIndicator;

  /**
   * This is the same LinearLayout object as rootView, because bind fills it by casting the root
   * rather than by an ID lookup.
   */
  @NonNull
  public final LinearLayout layouTipMoreIsothermView;

  private LayouTipMoreIsothermLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrow, @NonNull ImageView delectAllAnalyser,
      @NonNull ImageView delectCurrentAnalyser, @NonNull ImageView guideHighIsotherm,
      @NonNull ImageView guideHighlowIsotherm, @NonNull ImageView guideLowIsotherm,
      @NonNull ImageView guideMiddleIsotherm, @NonNull ImageView guideNoneIsotherm,
      @NonNull ImageView guideObjectLine, @NonNull ImageView guideObjectPoint,
      @NonNull ImageView guideObjectSquare, @NonNull ImageView imageIndicator,
      @NonNull LinearLayout layouTipMoreIsothermView) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.delectAllAnalyser = delectAllAnalyser;
    this.delectCurrentAnalyser = delectCurrentAnalyser;
    this.guideHighIsotherm = guideHighIsotherm;
    this.guideHighlowIsotherm = guideHighlowIsotherm;
    this.guideLowIsotherm = guideLowIsotherm;
    this.guideMiddleIsotherm = guideMiddleIsotherm;
    this.guideNoneIsotherm = guideNoneIsotherm;
    this.guideObjectLine = guideObjectLine;
    this.guideObjectPoint = guideObjectPoint;
    this.guideObjectSquare = guideObjectSquare;
    this.imageIndicator = imageIndicator;
    this.layouTipMoreIsothermView = layouTipMoreIsothermView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayouTipMoreIsothermLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayouTipMoreIsothermLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent gives the root its layout params, while addView below does the attaching.
    // Asking to attach with a null parent throws there.
    View root = inflater.inflate(R.layout.layou_tip_more_isotherm_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayouTipMoreIsothermLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each break leaves id at the ID that failed, so only the
    // first absent view is reported. For example, if guide_high_isotherm and image_indicator are
    // both missing, the message names guide_high_isotherm and the later lookups never run.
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

      // The root needs no lookup; casting it again fills the layouTipMoreIsothermView field with
      // the same object passed as rootView.
      LinearLayout layouTipMoreIsothermView = (LinearLayout) rootView;

      return new LayouTipMoreIsothermLayoutBinding((LinearLayout) rootView, arrow,
          delectAllAnalyser, delectCurrentAnalyser, guideHighIsotherm, guideHighlowIsotherm,
          guideLowIsotherm, guideMiddleIsotherm, guideNoneIsotherm, guideObjectLine,
          guideObjectPoint, guideObjectSquare, imageIndicator, layouTipMoreIsothermView);
    }
    // The message reads "Missing required view with ID: " followed by the full resource name, such
    // as "package:id/del_allAnalyser".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
