/*
 * Holds typed references to the dialog_miss_layout tree: a LinearLayout root with three Button
 * children. The inflate overloads build the tree and pass it to bind. bind finds the three buttons
 * among the root's descendants and either constructs the holder or throws naming the first one
 * absent.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

public final class DialogMissLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button mailMiss;

  @NonNull
  public final Button missBtnCancel;

  @NonNull
  public final Button mobileMiss;

  private DialogMissLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button mailMiss,
      @NonNull Button missBtnCancel, @NonNull Button mobileMiss) {
    this.rootView = rootView;
    this.mailMiss = mailMiss;
    this.missBtnCancel = missBtnCancel;
    this.mobileMiss = mobileMiss;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached.
   */
  @NonNull
  public static DialogMissLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and attaches by hand when asked, which needs a non-null parent. A non-null
   * parent with attachToParent false only supplies LayoutParams.
   */
  @NonNull
  public static DialogMissLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_miss_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMissLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id set to that view's id.
    int id;
    missingId: {
      // Lookups follow alphabetical id order, so with mail_miss and mobile_miss both absent the
      // message names mail_miss.
      id = R.id.mail_miss;
      // The assignment casts to Button, so a different view class under this id throws
      // ClassCastException.
      Button mailMiss = ViewBindings.findChildViewById(rootView, id);
      if (mailMiss == null) {
        break missingId;
      }

      id = R.id.miss_btn_cancel;
      Button missBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (missBtnCancel == null) {
        break missingId;
      }

      id = R.id.mobile_miss;
      Button mobileMiss = ViewBindings.findChildViewById(rootView, id);
      if (mobileMiss == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new DialogMissLayoutBinding((LinearLayout) rootView, mailMiss, missBtnCancel,
          mobileMiss);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
