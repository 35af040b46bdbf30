/*
 * Connects the views of R.layout.dialog_yun_synch_delete_layout to typed fields: a LinearLayout
 * root, one CheckBox and two TextViews. The inflate overloads build the tree and pass it to bind,
 * which returns an instance only once all three children are found, so each public field is
 * non-null.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;

public final class DialogYunSynchDeleteLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView deleteOkButton;

  /**
   * Uses the same id name, dialog_cancle_button, as DialogSexLayoutBinding, but each lookup is
   * confined to the root view it is given.
   */
  @NonNull
  public final TextView dialogCancleButton;

  private DialogYunSynchDeleteLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkbox, @NonNull TextView deleteOkButton,
      @NonNull TextView dialogCancleButton) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.deleteOkButton = deleteOkButton;
    this.dialogCancleButton = dialogCancleButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogYunSynchDeleteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogYunSynchDeleteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only provides layout params here; attachment is left to the following
    // step.
    View root = inflater.inflate(R.layout.dialog_yun_synch_delete_layout, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true, which therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogYunSynchDeleteLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Children are searched as checkbox, delete_ok_button, dialog_cancle_button; the first null
    // stops the search and its id becomes the exception text, so with the checkbox missing nothing
    // else is looked up.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.delete_ok_button;
      TextView deleteOkButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteOkButton == null) {
        break missingId;
      }

      id = R.id.dialog_cancle_button;
      TextView dialogCancleButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancleButton == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws a ClassCastException if the tree has a different
      // root type.
      return new DialogYunSynchDeleteLayoutBinding((LinearLayout) rootView, checkbox,
          deleteOkButton, dialogCancleButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
