/*
 * Gives typed access to the five ImageView children of the object_item_view_guide layout, whose
 * root is a LinearLayout. The inflate overloads inflate the layout without attaching it,
 * optionally add it to the parent, and then pass the root to bind; bind alone serves for an
 * already inflated view. bind finds each child by id in a fixed order and builds the immutable
 * binding only when all five exist; otherwise it throws a NullPointerException naming the first
 * absent id.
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

public final class ObjectItemViewGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView delectAllAnalyser;

  @NonNull
  public final ImageView delectCurrentAnalyser;

  @NonNull
  public final ImageView guideObjectLine;

  @NonNull
  public final ImageView guideObjectPoint;

  @NonNull
  public final ImageView guideObjectSquare;

  private ObjectItemViewGuideBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView delectAllAnalyser, @NonNull ImageView delectCurrentAnalyser,
      @NonNull ImageView guideObjectLine, @NonNull ImageView guideObjectPoint,
      @NonNull ImageView guideObjectSquare) {
    this.rootView = rootView;
    this.delectAllAnalyser = delectAllAnalyser;
    this.delectCurrentAnalyser = delectCurrentAnalyser;
    this.guideObjectLine = guideObjectLine;
    this.guideObjectPoint = guideObjectPoint;
    this.guideObjectSquare = guideObjectSquare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ObjectItemViewGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObjectItemViewGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the LinearLayout root itself, which bind needs; the parent only
    // provides LayoutParams, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.object_item_view_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, since it is cast to one when the binding is built; the child
   * lookups search only below it.
   */
  @NonNull
  public static ObjectItemViewGuideBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // A failed lookup breaks out with id still set to the id just tried; for example, if
    // guide_object_point is absent, the last lookup never runs and that id is reported.
    missingId: {
      id = R.id.delect_all_analyser;
      ImageView delectAllAnalyser = ViewBindings.findChildViewById(rootView, id);
      if (delectAllAnalyser == null) {
        break missingId;
      }

      id = R.id.delect_current_analyser;
      ImageView delectCurrentAnalyser = ViewBindings.findChildViewById(rootView, id);
      if (delectCurrentAnalyser == null) {
        break missingId;
      }

      id = R.id.guide_object_line;
      ImageView guideObjectLine = ViewBindings.findChildViewById(rootView, id);
      if (guideObjectLine == null) {
        break missingId;
      }

      id = R.id.guide_object_point;
      ImageView guideObjectPoint = ViewBindings.findChildViewById(rootView, id);
      if (guideObjectPoint == null) {
        break missingId;
      }

      id = R.id.guide_object_square;
      ImageView guideObjectSquare = ViewBindings.findChildViewById(rootView, id);
      if (guideObjectSquare == null) {
        break missingId;
      }

      // Only reached when all five lookups succeeded.
      return new ObjectItemViewGuideBinding((LinearLayout) rootView, delectAllAnalyser,
          delectCurrentAnalyser, guideObjectLine, guideObjectPoint, guideObjectSquare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
