/*
 * Wraps a layout whose root is itself the single bound SeekBar. inflate builds the
 * custom_media_controller layout and bind casts the root, so getRoot and customSeekbar return the
 * same object and no child lookup or missing-id message is involved.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvino.mobileir.mobileirparts.R;

/**
 * A {@link ViewBinding} for the view {@code R.layout.custom_media_controller}.
 */
public final class CustomMediaControllerBinding implements ViewBinding {
  @NonNull
  private final SeekBar rootView;

  /**
   * The view {@code R.id#custom_seekbar}.
   */
  @NonNull
  public final SeekBar customSeekbar;

  private CustomMediaControllerBinding(@NonNull SeekBar rootView, @NonNull SeekBar customSeekbar) {
    this.rootView = rootView;
    this.customSeekbar = customSeekbar;
  }

  @Override
  @NonNull
  public SeekBar getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMediaControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomMediaControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_media_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMediaControllerBinding bind(@NonNull View rootView) {
    // Only a null root is rejected here; a non-null root that is not a SeekBar fails with
    // ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // customSeekbar is the root itself, so changes made through either field reach one view.
    SeekBar customSeekbar = (SeekBar) rootView;

    return new CustomMediaControllerBinding((SeekBar) rootView, customSeekbar);
  }
}
