/*
 * Wraps the view_custom_precent layout, whose LinearLayout root holds two SeekBars and four
 * TextViews, named for brightness and contrast. The inflate methods build the tree and pass its
 * root to bind. bind checks all six children in a fixed order and builds the binding only when
 * every one is present; otherwise it throws, naming the first absent id.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

public final class ViewCustomPrecentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView brightnessNameTextview;

  @NonNull
  public final SeekBar brightnessPrecentSeekbar;

  @NonNull
  public final TextView brightnessPrecentTextview;

  @NonNull
  public final TextView contrastNameTextview;

  @NonNull
  public final SeekBar contrastPrecentSeekbar;

  @NonNull
  public final TextView contrastPrecentTextview;

  /**
   * Private, so an instance comes only from bind, after every lookup has succeeded; no field is
   * ever null.
   */
  private ViewCustomPrecentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView brightnessNameTextview, @NonNull SeekBar brightnessPrecentSeekbar,
      @NonNull TextView brightnessPrecentTextview, @NonNull TextView contrastNameTextview,
      @NonNull SeekBar contrastPrecentSeekbar, @NonNull TextView contrastPrecentTextview) {
    this.rootView = rootView;
    this.brightnessNameTextview = brightnessNameTextview;
    this.brightnessPrecentSeekbar = brightnessPrecentSeekbar;
    this.brightnessPrecentTextview = brightnessPrecentTextview;
    this.contrastNameTextview = contrastNameTextview;
    this.contrastPrecentSeekbar = contrastPrecentSeekbar;
    this.contrastPrecentTextview = contrastPrecentTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomPrecentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes are not turned into layout params, and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomPrecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params; attaching is left to the check below.
    View root = inflater.inflate(R.layout.view_custom_precent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomPrecentBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, brightness first. If several views are missing, only the
    // first one met is reported, e.g. brightness_precent_seekbar ahead of
    // contrast_precent_seekbar.
    missingId: {
      id = R.id.brightness_name_textview;
      TextView brightnessNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (brightnessNameTextview == null) {
        break missingId;
      }

      id = R.id.brightness_precent_seekbar;
      SeekBar brightnessPrecentSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (brightnessPrecentSeekbar == null) {
        break missingId;
      }

      id = R.id.brightness_precent_textview;
      TextView brightnessPrecentTextview = ViewBindings.findChildViewById(rootView, id);
      if (brightnessPrecentTextview == null) {
        break missingId;
      }

      id = R.id.contrast_name_textview;
      TextView contrastNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (contrastNameTextview == null) {
        break missingId;
      }

      id = R.id.contrast_precent_seekbar;
      // findChildViewById casts to the declared type. A view of another type under this id
      // therefore fails with ClassCastException at this assignment, rather than reaching the
      // missing-view error.
      SeekBar contrastPrecentSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (contrastPrecentSeekbar == null) {
        break missingId;
      }

      id = R.id.contrast_precent_textview;
      TextView contrastPrecentTextview = ViewBindings.findChildViewById(rootView, id);
      if (contrastPrecentTextview == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters, because the two SeekBars or
      // the four TextViews could be swapped without any compile error.
      return new ViewCustomPrecentBinding((LinearLayout) rootView, brightnessNameTextview,
          brightnessPrecentSeekbar, brightnessPrecentTextview, contrastNameTextview,
          contrastPrecentSeekbar, contrastPrecentTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
