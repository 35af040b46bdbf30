/*
 * Gives typed access to the twelve views of the mail_registration layout under a LinearLayout
 * root; among them are three ClearEditText inputs, a Button, a CheckBox and a ClickImageView.
 * Instances come only from bind, called directly or through either inflate method. The constructor
 * is private and receives views that bind has already checked. Bind resolves each ID in
 * declaration order, and at the first one not found it exits the labeled block, so the code after
 * the block turns the recorded ID into a resource name for the NullPointerException message. When
 * all twelve views are found, the root is cast and the holder returned.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.utils.ClearEditText;
import com.selvino.mobileir.mobileirparts.view.ClickImageView;

public final class MailRegistrationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agreenmentTv;

  @NonNull
  public final ClickImageView emailBackIv;

  @NonNull
  public final View line01;

  @NonNull
  public final LinearLayout llXieyi;

  @NonNull
  public final ClearEditText mailCode;

  @NonNull
  public final Button mailLogining;

  @NonNull
  public final ClearEditText mailNumber;

  @NonNull
  public final ImageView mailRegisterInvisible;

  @NonNull
  public final ImageView mailRegisterInvisible02;

  @NonNull
  public final ClearEditText mailRepaassCode;

  @NonNull
  public final TextView resetPassword;

  @NonNull
  public final CheckBox xieyiCheck;

  /**
   * Takes every view bind resolved, in the same order as the lookups. Adding a view here means
   * adding a field, a parameter and a matching lookup in bind.
   */
  private MailRegistrationBinding(@NonNull LinearLayout rootView, @NonNull TextView agreenmentTv,
      @NonNull ClickImageView emailBackIv, @NonNull View line01, @NonNull LinearLayout llXieyi,
      @NonNull ClearEditText mailCode, @NonNull Button mailLogining,
      @NonNull ClearEditText mailNumber, @NonNull ImageView mailRegisterInvisible,
      @NonNull ImageView mailRegisterInvisible02, @NonNull ClearEditText mailRepaassCode,
      @NonNull TextView resetPassword, @NonNull CheckBox xieyiCheck) {
    this.rootView = rootView;
    this.agreenmentTv = agreenmentTv;
    this.emailBackIv = emailBackIv;
    this.line01 = line01;
    this.llXieyi = llXieyi;
    this.mailCode = mailCode;
    this.mailLogining = mailLogining;
    this.mailNumber = mailNumber;
    this.mailRegisterInvisible = mailRegisterInvisible;
    this.mailRegisterInvisible02 = mailRegisterInvisible02;
    this.mailRepaassCode = mailRepaassCode;
    this.resetPassword = resetPassword;
    this.xieyiCheck = xieyiCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag stops the inflater from attaching on its own, so the single addView below is
    // the only attach, and attachToParent true with a null parent cannot work.
    View root = inflater.inflate(R.layout.mail_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailRegistrationBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.agreenment_tv;
      // findChildViewById is generic, so its result is cast to TextView at this assignment. A view
      // with this ID but of another type raises ClassCastException here instead of reaching the
      // missing-view path.
      TextView agreenmentTv = ViewBindings.findChildViewById(rootView, id);
      if (agreenmentTv == null) {
        break missingId;
      }

      id = R.id.email_back_iv;
      ClickImageView emailBackIv = ViewBindings.findChildViewById(rootView, id);
      if (emailBackIv == null) {
        break missingId;
      }

      id = R.id.line01;
      View line01 = ViewBindings.findChildViewById(rootView, id);
      if (line01 == null) {
        break missingId;
      }

      id = R.id.ll_xieyi;
      LinearLayout llXieyi = ViewBindings.findChildViewById(rootView, id);
      if (llXieyi == null) {
        break missingId;
      }

      id = R.id.mail_code;
      ClearEditText mailCode = ViewBindings.findChildViewById(rootView, id);
      if (mailCode == null) {
        break missingId;
      }

      id = R.id.mail_logining;
      Button mailLogining = ViewBindings.findChildViewById(rootView, id);
      if (mailLogining == null) {
        break missingId;
      }

      id = R.id.mail_number;
      ClearEditText mailNumber = ViewBindings.findChildViewById(rootView, id);
      if (mailNumber == null) {
        break missingId;
      }

      id = R.id.mail_register_invisible;
      ImageView mailRegisterInvisible = ViewBindings.findChildViewById(rootView, id);
      if (mailRegisterInvisible == null) {
        break missingId;
      }

      id = R.id.mail_register_invisible02;
      ImageView mailRegisterInvisible02 = ViewBindings.findChildViewById(rootView, id);
      if (mailRegisterInvisible02 == null) {
        break missingId;
      }

      // If mail_code and mail_repaass_code are both absent, the earlier break at mail_code fires
      // first, so the exception names mail_code and this lookup never runs.
      id = R.id.mail_repaass_code;
      ClearEditText mailRepaassCode = ViewBindings.findChildViewById(rootView, id);
      if (mailRepaassCode == null) {
        break missingId;
      }

      id = R.id.reset_password;
      TextView resetPassword = ViewBindings.findChildViewById(rootView, id);
      if (resetPassword == null) {
        break missingId;
      }

      id = R.id.xieyi_check;
      CheckBox xieyiCheck = ViewBindings.findChildViewById(rootView, id);
      if (xieyiCheck == null) {
        break missingId;
      }

      return new MailRegistrationBinding((LinearLayout) rootView, agreenmentTv, emailBackIv,
          line01, llXieyi, mailCode, mailLogining, mailNumber, mailRegisterInvisible,
          mailRegisterInvisible02, mailRepaassCode, resetPassword, xieyiCheck);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message shows
    // the ID's name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
