/*
 * Holds typed references to the dialog_measure_parm tree: a LinearLayout root with five TextViews,
 * one ImageView and five NoTouchLayout containers. The inflate overloads produce that tree and
 * pass it to bind, which resolves all eleven children in alphabetical order of id name. It builds
 * the holder only after the last lookup succeeds. The first absent view stops the search and is
 * reported by its full resource name, so a layout missing several views reveals only one per
 * failure. All references are final and set once in the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.view.NoTouchLayout;

public final class DialogMeasureParmBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, which narrows ViewBinding's View return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ambientTv;

  @NonNull
  public final TextView emissTableTv;

  @NonNull
  public final TextView humidityTv;

  @NonNull
  public final TextView measureDistanceTv;

  @NonNull
  public final TextView reflectTempTv;

  @NonNull
  public final ImageView safeBack;

  /**
   * Typed as NoTouchLayout, so the view under this id must be that class or a subclass of it for
   * bind to succeed. The same holds for the four NoTouchLayout fields below.
   */
  @NonNull
  public final NoTouchLayout settingAmbientTableLayout;

  @NonNull
  public final NoTouchLayout settingDistanceTableLayout;

  @NonNull
  public final NoTouchLayout settingEmissTableLayout;

  @NonNull
  public final NoTouchLayout settingHumidityTableLayout;

  @NonNull
  public final NoTouchLayout settingReflectTempTableLayout;

  /**
   * Private so instances come only from bind, which passes every view non-null.
   */
  private DialogMeasureParmBinding(@NonNull LinearLayout rootView, @NonNull TextView ambientTv,
      @NonNull TextView emissTableTv, @NonNull TextView humidityTv,
      @NonNull TextView measureDistanceTv, @NonNull TextView reflectTempTv,
      @NonNull ImageView safeBack, @NonNull NoTouchLayout settingAmbientTableLayout,
      @NonNull NoTouchLayout settingDistanceTableLayout,
      @NonNull NoTouchLayout settingEmissTableLayout,
      @NonNull NoTouchLayout settingHumidityTableLayout,
      @NonNull NoTouchLayout settingReflectTempTableLayout) {
    this.rootView = rootView;
    this.ambientTv = ambientTv;
    this.emissTableTv = emissTableTv;
    this.humidityTv = humidityTv;
    this.measureDistanceTv = measureDistanceTv;
    this.reflectTempTv = reflectTempTv;
    this.safeBack = safeBack;
    this.settingAmbientTableLayout = settingAmbientTableLayout;
    this.settingDistanceTableLayout = settingDistanceTableLayout;
    this.settingEmissTableLayout = settingEmissTableLayout;
    this.settingHumidityTableLayout = settingHumidityTableLayout;
    this.settingReflectTempTableLayout = settingReflectTempTableLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root stays detached and lacks parent LayoutParams.
   */
  @NonNull
  public static DialogMeasureParmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so its return is always the layout root that bind expects.
   * attachToParent then adds the root via addView and needs a non-null parent.
   */
  @NonNull
  public static DialogMeasureParmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_measure_parm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMeasureParmBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id set to that view's id.
    int id;
    missingId: {
      // Checked first, so if the layout lacks every child, the message names ambient_tv.
      id = R.id.ambient_tv;
      TextView ambientTv = ViewBindings.findChildViewById(rootView, id);
      if (ambientTv == null) {
        break missingId;
      }

      id = R.id.emiss_table_tv;
      TextView emissTableTv = ViewBindings.findChildViewById(rootView, id);
      if (emissTableTv == null) {
        break missingId;
      }

      id = R.id.humidity_tv;
      TextView humidityTv = ViewBindings.findChildViewById(rootView, id);
      if (humidityTv == null) {
        break missingId;
      }

      id = R.id.measure_distance_tv;
      TextView measureDistanceTv = ViewBindings.findChildViewById(rootView, id);
      if (measureDistanceTv == null) {
        break missingId;
      }

      id = R.id.reflect_temp_tv;
      TextView reflectTempTv = ViewBindings.findChildViewById(rootView, id);
      if (reflectTempTv == null) {
        break missingId;
      }

      id = R.id.safe_back;
      // Example: with the five TextViews found and safe_back absent, the block exits after six
      // lookups with id equal to R.id.safe_back.
      ImageView safeBack = ViewBindings.findChildViewById(rootView, id);
      if (safeBack == null) {
        break missingId;
      }

      id = R.id.setting_ambient_table_layout;
      // The assignment casts the found view to NoTouchLayout, so a plain layout class under this
      // id throws ClassCastException rather than the missing-view error.
      NoTouchLayout settingAmbientTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingAmbientTableLayout == null) {
        break missingId;
      }

      id = R.id.setting_distance_table_layout;
      NoTouchLayout settingDistanceTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingDistanceTableLayout == null) {
        break missingId;
      }

      id = R.id.setting_emiss_table_layout;
      NoTouchLayout settingEmissTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingEmissTableLayout == null) {
        break missingId;
      }

      id = R.id.setting_humidity_table_layout;
      NoTouchLayout settingHumidityTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingHumidityTableLayout == null) {
        break missingId;
      }

      id = R.id.setting_reflect_temp_table_layout;
      // Last lookup. Only when it succeeds does control reach the constructor below.
      NoTouchLayout settingReflectTempTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingReflectTempTableLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogMeasureParmBinding((LinearLayout) rootView, ambientTv, emissTableTv,
          humidityTv, measureDistanceTv, reflectTempTv, safeBack, settingAmbientTableLayout,
          settingDistanceTableLayout, settingEmissTableLayout, settingHumidityTableLayout,
          settingReflectTempTableLayout);
    }
    // The message carries the full resource name, e.g.
    // com.selvino.mobileir.mobileirparts:id/safe_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
