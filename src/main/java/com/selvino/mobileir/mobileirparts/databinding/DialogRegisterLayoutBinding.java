/*
 * Connects the views of R.layout.dialog_register_layout to typed fields: a LinearLayout root and
 * three Buttons. Both inflate overloads build the tree and pass it to bind, which callers can also
 * use directly on a tree inflated elsewhere. bind constructs an instance only after all three
 * buttons are found, so no public field is ever null.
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

public final class DialogRegisterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button mailRegister;

  @NonNull
  public final Button mobileRegister;

  @NonNull
  public final Button registerBtnCancel;

  private DialogRegisterLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button mailRegister, @NonNull Button mobileRegister,
      @NonNull Button registerBtnCancel) {
    this.rootView = rootView;
    this.mailRegister = mailRegister;
    this.mobileRegister = mobileRegister;
    this.registerBtnCancel = registerBtnCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRegisterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRegisterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always left to the next step; a non-null parent here still lets the inflater
    // give the root layout params suited to that parent.
    View root = inflater.inflate(R.layout.dialog_register_layout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRegisterLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first lookup that returns null breaks out with id still holding that child's id; if
    // mobile_register is absent, register_btn_cancel is never searched and mobile_register is the
    // name reported.
    missingId: {
      id = R.id.mail_register;
      Button mailRegister = ViewBindings.findChildViewById(rootView, id);
      if (mailRegister == null) {
        break missingId;
      }

      id = R.id.mobile_register;
      Button mobileRegister = ViewBindings.findChildViewById(rootView, id);
      if (mobileRegister == null) {
        break missingId;
      }

      id = R.id.register_btn_cancel;
      Button registerBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (registerBtnCancel == null) {
        break missingId;
      }

      return new DialogRegisterLayoutBinding((LinearLayout) rootView, mailRegister, mobileRegister,
          registerBtnCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
