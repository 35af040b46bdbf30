/*
 * Binds the integer_wheel_dialog layout and exposes a WheelView from the contrarywind library
 * together with the root LinearLayout. Only the wheel is looked up by id. The integerWheelLayout
 * field is the root itself, cast, so getRoot and integerWheelLayout return the same object.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.selvino.mobileir.mobileirparts.R;

public final class IntegerWheelDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelView integerWheel;

  /**
   * This holds the same object as rootView, so changes made through either reference affect one
   * view.
   */
  @NonNull
  public final LinearLayout integerWheelLayout;

  private IntegerWheelDialogBinding(@NonNull LinearLayout rootView,
      @NonNull WheelView integerWheel, @NonNull LinearLayout integerWheelLayout) {
    this.rootView = rootView;
    this.integerWheel = integerWheel;
    this.integerWheelLayout = integerWheelLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntegerWheelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntegerWheelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.integer_wheel_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntegerWheelDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.integer_wheel;
      WheelView integerWheel = ViewBindings.findChildViewById(rootView, id);
      if (integerWheel == null) {
        break missingId;
      }

      // The root view itself is the wheel's layout.
      LinearLayout integerWheelLayout = (LinearLayout) rootView;

      // Both casts of rootView apply to one object, so a root that is not a LinearLayout fails at
      // the first cast, above, with ClassCastException.
      return new IntegerWheelDialogBinding((LinearLayout) rootView, integerWheel,
          integerWheelLayout);
    }
    // Only the wheel lookup can break out of the block, so id always holds R.id.integer_wheel when
    // this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
