/*
 * Holds typed references to the views of the activity_setting_temp_alarm layout. Both inflate
 * methods inflate that layout and pass its root to bind, and callers may also call bind on a tree
 * they inflated themselves. bind fetches each required child by id in a fixed order, and the
 * private constructor stores them in final fields. A missing id stops the lookups at that point
 * and throws, so a returned binding has every field non-null.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

/**
 * Implements ViewBinding, so getRoot gives generic code the top view. Instances come only from
 * bind, because the constructor is private.
 */
public final class ActivitySettingTempAlarmBinding implements ViewBinding {
  /**
   * Top LinearLayout of the layout. Its type comes from the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView alarmBack;

  @NonNull
  public final TextView alarmHighValue;

  @NonNull
  public final Switch alarmLowSwitch;

  @NonNull
  public final TextView alarmLowValue;

  @NonNull
  public final Switch alarmVoiceSwicth;

  @NonNull
  public final Switch highAlarmSwicth;

  @NonNull
  public final LinearLayout highAlarmSwicthLl;

  @NonNull
  public final Switch humainHighAlarmSwicth;

  @NonNull
  public final LinearLayout humainHighAlarmSwicthLl;

  @NonNull
  public final TextView humanAlarmHighValue;

  @NonNull
  public final LinearLayout humanSettingTempAlarmHighLayout;

  @NonNull
  public final LinearLayout settingTempAlarmHighLayout;

  @NonNull
  public final LinearLayout settingTempAlarmLowLayout;

  /**
   * Called only by bind with references already checked for null. It copies them into fields
   * without further validation.
   */
  private ActivitySettingTempAlarmBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView alarmBack, @NonNull TextView alarmHighValue,
      @NonNull Switch alarmLowSwitch, @NonNull TextView alarmLowValue,
      @NonNull Switch alarmVoiceSwicth, @NonNull Switch highAlarmSwicth,
      @NonNull LinearLayout highAlarmSwicthLl, @NonNull Switch humainHighAlarmSwicth,
      @NonNull LinearLayout humainHighAlarmSwicthLl, @NonNull TextView humanAlarmHighValue,
      @NonNull LinearLayout humanSettingTempAlarmHighLayout,
      @NonNull LinearLayout settingTempAlarmHighLayout,
      @NonNull LinearLayout settingTempAlarmLowLayout) {
    this.rootView = rootView;
    this.alarmBack = alarmBack;
    this.alarmHighValue = alarmHighValue;
    this.alarmLowSwitch = alarmLowSwitch;
    this.alarmLowValue = alarmLowValue;
    this.alarmVoiceSwicth = alarmVoiceSwicth;
    this.highAlarmSwicth = highAlarmSwicth;
    this.highAlarmSwicthLl = highAlarmSwicthLl;
    this.humainHighAlarmSwicth = humainHighAlarmSwicth;
    this.humainHighAlarmSwicthLl = humainHighAlarmSwicthLl;
    this.humanAlarmHighValue = humanAlarmHighValue;
    this.humanSettingTempAlarmHighLayout = humanSettingTempAlarmHighLayout;
    this.settingTempAlarmHighLayout = settingTempAlarmHighLayout;
    this.settingTempAlarmLowLayout = settingTempAlarmLowLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingTempAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, supplies layout params. It must be non-null if attachToParent is true,
   * because addView is then called on it directly.
   */
  @NonNull
  public static ActivitySettingTempAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself, which is what bind expects.
    // Attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_setting_temp_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout for the final cast to succeed. Each child is found with
   * ViewBindings.findChildViewById, which returns null when no view in the tree carries the id.
   */
  @NonNull
  public static ActivitySettingTempAlarmBinding bind(@NonNull View rootView) {
    int id;
    // The first failed lookup breaks out with id still set to that lookup, skipping all later
    // ones. For example, if alarm_low_value is missing, the three lookups before it succeed, and
    // the error names alarm_low_value.
    missingId: {
      id = R.id.alarm_back;
      ImageView alarmBack = ViewBindings.findChildViewById(rootView, id);
      if (alarmBack == null) {
        break missingId;
      }

      id = R.id.alarm_high_value;
      // The typed local makes the generic lookup cast its result, so a view with this id but
      // another class throws ClassCastException rather than the missing-id error.
      TextView alarmHighValue = ViewBindings.findChildViewById(rootView, id);
      if (alarmHighValue == null) {
        break missingId;
      }

      id = R.id.alarm_low_switch;
      Switch alarmLowSwitch = ViewBindings.findChildViewById(rootView, id);
      if (alarmLowSwitch == null) {
        break missingId;
      }

      id = R.id.alarm_low_value;
      TextView alarmLowValue = ViewBindings.findChildViewById(rootView, id);
      if (alarmLowValue == null) {
        break missingId;
      }

      id = R.id.alarm_voice_swicth;
      Switch alarmVoiceSwicth = ViewBindings.findChildViewById(rootView, id);
      if (alarmVoiceSwicth == null) {
        break missingId;
      }

      id = R.id.high_alarm_swicth;
      Switch highAlarmSwicth = ViewBindings.findChildViewById(rootView, id);
      if (highAlarmSwicth == null) {
        break missingId;
      }

      id = R.id.high_alarm_swicth_ll;
      LinearLayout highAlarmSwicthLl = ViewBindings.findChildViewById(rootView, id);
      if (highAlarmSwicthLl == null) {
        break missingId;
      }

      id = R.id.humain_high_alarm_swicth;
      Switch humainHighAlarmSwicth = ViewBindings.findChildViewById(rootView, id);
      if (humainHighAlarmSwicth == null) {
        break missingId;
      }

      id = R.id.humain_high_alarm_swicth_ll;
      LinearLayout humainHighAlarmSwicthLl = ViewBindings.findChildViewById(rootView, id);
      if (humainHighAlarmSwicthLl == null) {
        break missingId;
      }

      id = R.id.human_alarm_high_value;
      TextView humanAlarmHighValue = ViewBindings.findChildViewById(rootView, id);
      if (humanAlarmHighValue == null) {
        break missingId;
      }

      id = R.id.human_setting_temp_alarm_high_layout;
      LinearLayout humanSettingTempAlarmHighLayout = ViewBindings.findChildViewById(rootView, id);
      if (humanSettingTempAlarmHighLayout == null) {
        break missingId;
      }

      id = R.id.setting_temp_alarm_high_layout;
      LinearLayout settingTempAlarmHighLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingTempAlarmHighLayout == null) {
        break missingId;
      }

      id = R.id.setting_temp_alarm_low_layout;
      LinearLayout settingTempAlarmLowLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingTempAlarmLowLayout == null) {
        break missingId;
      }

      // Reached only when no lookup returned null, which is what lets the constructor treat every
      // argument as non-null.
      return new ActivitySettingTempAlarmBinding((LinearLayout) rootView, alarmBack, alarmHighValue,
          alarmLowSwitch, alarmLowValue, alarmVoiceSwicth, highAlarmSwicth, highAlarmSwicthLl,
          humainHighAlarmSwicth, humainHighAlarmSwicthLl, humanAlarmHighValue,
          humanSettingTempAlarmHighLayout, settingTempAlarmHighLayout, settingTempAlarmLowLayout);
    }
    // Converts the failing numeric id to its resource name, so the exception identifies the
    // missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
