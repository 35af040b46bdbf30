/*
 * Holds typed references to the dialog_date_time_layout tree: a FrameLayout root with three
 * WheelView wheels, a title TextView, two TextView buttons and a LinearLayout. The inflate
 * overloads create the tree and hand it to bind, which resolves all seven children in one pass
 * before building the holder. Every field is final and set once in the private constructor, so the
 * references never change after bind returns.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.selvino.mobileir.mobileirparts.R;

public final class DialogDateTimeLayoutBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose return type narrows ViewBinding's View to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView centerTitle;

  @NonNull
  public final WheelView day;

  @NonNull
  public final TextView dialogCancleButton;

  @NonNull
  public final TextView dialogOkButton;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final WheelView month;

  @NonNull
  public final WheelView year;

  private DialogDateTimeLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView centerTitle, @NonNull WheelView day,
      @NonNull TextView dialogCancleButton, @NonNull TextView dialogOkButton,
      @NonNull LinearLayout llBottom, @NonNull WheelView month, @NonNull WheelView year) {
    this.rootView = rootView;
    this.centerTitle = centerTitle;
    this.day = day;
    this.dialogCancleButton = dialogCancleButton;
    this.dialogOkButton = dialogOkButton;
    this.llBottom = llBottom;
    this.month = month;
    this.year = year;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching, so the root gets no
   * LayoutParams from a parent.
   */
  @NonNull
  public static DialogDateTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always passes false to the inflater and adds the root by hand, so the inflater returns the
   * layout's own root rather than the parent. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static DialogDateTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_date_time_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDateTimeLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id set to that view's id.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name, so when several views are missing, the first
      // in that order is reported. With month and year both absent, the message names month.
      id = R.id.center_title;
      TextView centerTitle = ViewBindings.findChildViewById(rootView, id);
      if (centerTitle == null) {
        break missingId;
      }

      id = R.id.day;
      // The assignment casts the found view to WheelView, so a view of another class under this id
      // throws ClassCastException instead of the missing-view error.
      WheelView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.dialog_cancle_button;
      TextView dialogCancleButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancleButton == null) {
        break missingId;
      }

      id = R.id.dialog_ok_button;
      TextView dialogOkButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogOkButton == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.month;
      WheelView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.year;
      WheelView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      return new DialogDateTimeLayoutBinding((FrameLayout) rootView, centerTitle, day,
          dialogCancleButton, dialogOkButton, llBottom, month, year);
    }
    // getResourceName gives the full form, e.g. com.selvino.mobileir.mobileirparts:id/year.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
