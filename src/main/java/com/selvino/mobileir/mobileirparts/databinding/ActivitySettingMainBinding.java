/*
 * Holds typed references to the views of the activity_setting_main layout so callers can use them
 * without their own id lookups. A caller either inflates the layout through one of the inflate
 * methods or passes an already inflated tree to bind. Both paths end in bind, which looks up each
 * required child by id and hands the results to the private constructor. The instance stores each
 * reference once in a final field, and getRoot returns the top LinearLayout. If any id is absent
 * from the tree, bind throws instead of building an instance, so any binding that exists has every
 * field set.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.view.NoTouchLayout;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Because the
 * constructor is private, the static bind method is the only way to obtain an instance, directly
 * or through inflate.
 */
public final class ActivitySettingMainBinding implements ViewBinding {
  /**
   * Top of the tree, typed as LinearLayout because bind casts the view it was given to that type.
   * It is exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView albumSyncIv;

  @NonNull
  public final RelativeLayout albumSyncLayout;

  @NonNull
  public final Switch albumSyncSwitch;

  @NonNull
  public final Switch cameraVoiceSwitch;

  @NonNull
  public final LinearLayout exitLoging;

  @NonNull
  public final Switch hotSpotTrackingSwitch;

  /**
   * The line views are typed as plain View, so only View methods are available on them without a
   * cast.
   */
  @NonNull
  public final View lineAlarm;

  @NonNull
  public final View lineEqualLine;

  @NonNull
  public final View lineHotSpot;

  @NonNull
  public final View lineMeasureParam;

  @NonNull
  public final View lineTempUnit;

  @NonNull
  public final LinearLayout llSetListCameraVoice;

  @NonNull
  public final Switch maxSwitch;

  @NonNull
  public final Switch minSwitch;

  @NonNull
  public final ImageView pdfIv;

  @NonNull
  public final RelativeLayout pdfLayout;

  @NonNull
  public final LinearLayout setListTemperatureCenterHigh;

  @NonNull
  public final LinearLayout setListTemperatureCenterLow;

  @NonNull
  public final LinearLayout settingAccountSafeLayout;

  /**
   * Typed as the project's NoTouchLayout, so bind only accepts a view of that class under this id.
   */
  @NonNull
  public final NoTouchLayout settingAlarmLayout;

  @NonNull
  public final ImageView settingBack;

  @NonNull
  public final NoTouchLayout settingEqualLineLayout;

  @NonNull
  public final LinearLayout settingHotSpotTracking;

  @NonNull
  public final LinearLayout settingLanguageLayout;

  @NonNull
  public final NoTouchLayout settingMeasureParamTableLayout;

  @NonNull
  public final LinearLayout settingResetFactoryLayout;

  @NonNull
  public final NoTouchLayout settingTempUnitLayout;

  @NonNull
  public final LinearLayout settingWatermarkLayout;

  @NonNull
  public final Switch watermarkSwitch;

  private ActivitySettingMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView albumSyncIv,
      @NonNull RelativeLayout albumSyncLayout, @NonNull Switch albumSyncSwitch,
      @NonNull Switch cameraVoiceSwitch, @NonNull LinearLayout exitLoging,
      @NonNull Switch hotSpotTrackingSwitch, @NonNull View lineAlarm, @NonNull View lineEqualLine,
      @NonNull View lineHotSpot, @NonNull View lineMeasureParam, @NonNull View lineTempUnit,
      @NonNull LinearLayout llSetListCameraVoice, @NonNull Switch maxSwitch,
      @NonNull Switch minSwitch, @NonNull ImageView pdfIv, @NonNull RelativeLayout pdfLayout,
      @NonNull LinearLayout setListTemperatureCenterHigh,
      @NonNull LinearLayout setListTemperatureCenterLow,
      @NonNull LinearLayout settingAccountSafeLayout, @NonNull NoTouchLayout settingAlarmLayout,
      @NonNull ImageView settingBack, @NonNull NoTouchLayout settingEqualLineLayout,
      @NonNull LinearLayout settingHotSpotTracking, @NonNull LinearLayout settingLanguageLayout,
      @NonNull NoTouchLayout settingMeasureParamTableLayout,
      @NonNull LinearLayout settingResetFactoryLayout, @NonNull NoTouchLayout settingTempUnitLayout,
      @NonNull LinearLayout settingWatermarkLayout, @NonNull Switch watermarkSwitch) {
    this.rootView = rootView;
    this.albumSyncIv = albumSyncIv;
    this.albumSyncLayout = albumSyncLayout;
    this.albumSyncSwitch = albumSyncSwitch;
    this.cameraVoiceSwitch = cameraVoiceSwitch;
    this.exitLoging = exitLoging;
    this.hotSpotTrackingSwitch = hotSpotTrackingSwitch;
    this.lineAlarm = lineAlarm;
    this.lineEqualLine = lineEqualLine;
    this.lineHotSpot = lineHotSpot;
    this.lineMeasureParam = lineMeasureParam;
    this.lineTempUnit = lineTempUnit;
    this.llSetListCameraVoice = llSetListCameraVoice;
    this.maxSwitch = maxSwitch;
    this.minSwitch = minSwitch;
    this.pdfIv = pdfIv;
    this.pdfLayout = pdfLayout;
    this.setListTemperatureCenterHigh = setListTemperatureCenterHigh;
    this.setListTemperatureCenterLow = setListTemperatureCenterLow;
    this.settingAccountSafeLayout = settingAccountSafeLayout;
    this.settingAlarmLayout = settingAlarmLayout;
    this.settingBack = settingBack;
    this.settingEqualLineLayout = settingEqualLineLayout;
    this.settingHotSpotTracking = settingHotSpotTracking;
    this.settingLanguageLayout = settingLanguageLayout;
    this.settingMeasureParamTableLayout = settingMeasureParamTableLayout;
    this.settingResetFactoryLayout = settingResetFactoryLayout;
    this.settingTempUnitLayout = settingTempUnitLayout;
    this.settingWatermarkLayout = settingWatermarkLayout;
    this.watermarkSwitch = watermarkSwitch;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, narrowing ViewBinding's View return
   * type through a covariant override.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere. The caller must add getRoot() to a window or view itself.
   */
  @NonNull
  public static ActivitySettingMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the layout's own root rather than the
    // parent, while a non-null parent still supplies layout params. Attaching is done by hand
    // below, so bind always receives the layout root.
    View root = inflater.inflate(R.layout.activity_setting_main, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly. The one-argument overload passes false, so it never takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the required ids, whether it was inflated here or
   * elsewhere. Each id is searched below rootView with ViewBindings.findChildViewById, which
   * returns null when nothing matches. The root itself must be a LinearLayout, or the cast in the
   * return throws ClassCastException.
   */
  @NonNull
  public static ActivitySettingMainBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed, which the error message then reports.
    int id;
    // Each step sets id before searching, and the first null jumps past the constructor call to
    // the throw, so later ids are not checked. For example, if album_sync_switch is missing, the
    // first two lookups succeed, id is left at R.id.album_sync_switch, and the message names that
    // view.
    missingId: {
      id = R.id.album_sync_iv;
      // The lookup is generic, so assigning its result to a typed local casts it. A view with this
      // id but of another class throws ClassCastException here rather than reaching the missing-id
      // path.
      ImageView albumSyncIv = ViewBindings.findChildViewById(rootView, id);
      if (albumSyncIv == null) {
        break missingId;
      }

      id = R.id.album_sync_layout;
      RelativeLayout albumSyncLayout = ViewBindings.findChildViewById(rootView, id);
      if (albumSyncLayout == null) {
        break missingId;
      }

      id = R.id.album_sync_switch;
      Switch albumSyncSwitch = ViewBindings.findChildViewById(rootView, id);
      if (albumSyncSwitch == null) {
        break missingId;
      }

      id = R.id.camera_voice_switch;
      Switch cameraVoiceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cameraVoiceSwitch == null) {
        break missingId;
      }

      id = R.id.exit_loging;
      LinearLayout exitLoging = ViewBindings.findChildViewById(rootView, id);
      if (exitLoging == null) {
        break missingId;
      }

      id = R.id.hot_spot_tracking_switch;
      Switch hotSpotTrackingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (hotSpotTrackingSwitch == null) {
        break missingId;
      }

      id = R.id.line_alarm;
      View lineAlarm = ViewBindings.findChildViewById(rootView, id);
      if (lineAlarm == null) {
        break missingId;
      }

      id = R.id.line_equal_line;
      View lineEqualLine = ViewBindings.findChildViewById(rootView, id);
      if (lineEqualLine == null) {
        break missingId;
      }

      id = R.id.line_hot_spot;
      View lineHotSpot = ViewBindings.findChildViewById(rootView, id);
      if (lineHotSpot == null) {
        break missingId;
      }

      id = R.id.line_measure_param;
      View lineMeasureParam = ViewBindings.findChildViewById(rootView, id);
      if (lineMeasureParam == null) {
        break missingId;
      }

      id = R.id.line_temp_unit;
      View lineTempUnit = ViewBindings.findChildViewById(rootView, id);
      if (lineTempUnit == null) {
        break missingId;
      }

      id = R.id.ll_set_list_camera_voice;
      LinearLayout llSetListCameraVoice = ViewBindings.findChildViewById(rootView, id);
      if (llSetListCameraVoice == null) {
        break missingId;
      }

      id = R.id.max_switch;
      Switch maxSwitch = ViewBindings.findChildViewById(rootView, id);
      if (maxSwitch == null) {
        break missingId;
      }

      id = R.id.min_switch;
      Switch minSwitch = ViewBindings.findChildViewById(rootView, id);
      if (minSwitch == null) {
        break missingId;
      }

      id = R.id.pdf_iv;
      ImageView pdfIv = ViewBindings.findChildViewById(rootView, id);
      if (pdfIv == null) {
        break missingId;
      }

      id = R.id.pdf_layout;
      RelativeLayout pdfLayout = ViewBindings.findChildViewById(rootView, id);
      if (pdfLayout == null) {
        break missingId;
      }

      id = R.id.set_list_temperature_center_high;
      LinearLayout setListTemperatureCenterHigh = ViewBindings.findChildViewById(rootView, id);
      if (setListTemperatureCenterHigh == null) {
        break missingId;
      }

      id = R.id.set_list_temperature_center_low;
      LinearLayout setListTemperatureCenterLow = ViewBindings.findChildViewById(rootView, id);
      if (setListTemperatureCenterLow == null) {
        break missingId;
      }

      id = R.id.setting_account_safe_layout;
      LinearLayout settingAccountSafeLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingAccountSafeLayout == null) {
        break missingId;
      }

      id = R.id.setting_alarm_layout;
      NoTouchLayout settingAlarmLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingAlarmLayout == null) {
        break missingId;
      }

      id = R.id.setting_back;
      ImageView settingBack = ViewBindings.findChildViewById(rootView, id);
      if (settingBack == null) {
        break missingId;
      }

      id = R.id.setting_equal_line_layout;
      NoTouchLayout settingEqualLineLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingEqualLineLayout == null) {
        break missingId;
      }

      id = R.id.setting_hot_spot_tracking;
      LinearLayout settingHotSpotTracking = ViewBindings.findChildViewById(rootView, id);
      if (settingHotSpotTracking == null) {
        break missingId;
      }

      id = R.id.setting_language_layout;
      LinearLayout settingLanguageLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingLanguageLayout == null) {
        break missingId;
      }

      id = R.id.setting_measure_param_table_layout;
      NoTouchLayout settingMeasureParamTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingMeasureParamTableLayout == null) {
        break missingId;
      }

      id = R.id.setting_reset_factory_layout;
      LinearLayout settingResetFactoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingResetFactoryLayout == null) {
        break missingId;
      }

      id = R.id.setting_temp_unit_layout;
      NoTouchLayout settingTempUnitLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingTempUnitLayout == null) {
        break missingId;
      }

      id = R.id.setting_watermark_layout;
      LinearLayout settingWatermarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingWatermarkLayout == null) {
        break missingId;
      }

      id = R.id.watermark_switch;
      Switch watermarkSwitch = ViewBindings.findChildViewById(rootView, id);
      if (watermarkSwitch == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. This cast fixes the root type to
      // LinearLayout.
      return new ActivitySettingMainBinding((LinearLayout) rootView, albumSyncIv, albumSyncLayout,
          albumSyncSwitch, cameraVoiceSwitch, exitLoging, hotSpotTrackingSwitch, lineAlarm,
          lineEqualLine, lineHotSpot, lineMeasureParam, lineTempUnit, llSetListCameraVoice, maxSwitch,
          minSwitch, pdfIv, pdfLayout, setListTemperatureCenterHigh, setListTemperatureCenterLow,
          settingAccountSafeLayout, settingAlarmLayout, settingBack, settingEqualLineLayout,
          settingHotSpotTracking, settingLanguageLayout, settingMeasureParamTableLayout,
          settingResetFactoryLayout, settingTempUnitLayout, settingWatermarkLayout, watermarkSwitch);
    }
    // getResourceName turns the numeric id into its package:type/name form. The local may reuse
    // the label's name because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing NullPointerException instead of returning null means callers of bind and inflate
    // never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
