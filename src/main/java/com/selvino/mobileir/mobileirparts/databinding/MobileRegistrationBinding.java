/*
 * Holds direct references to the seventeen views of the mobile_registration layout under a
 * LinearLayout root; among them are four ClearEditText inputs, two Buttons, a CheckBox, two
 * ImageViews and three LinearLayout containers. Both inflate methods create the tree from the
 * layout and pass it to bind, and bind can also wrap a tree the caller inflated. Bind walks the
 * IDs in a fixed order, records each one in id before looking it up, and on the first null jumps
 * out of its labeled block to throw a NullPointerException naming that ID. Only when all seventeen
 * views are found does it cast the root and call the private constructor.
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

public final class MobileRegistrationBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a LinearLayout so callers
   * need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agreenmentTv;

  @NonNull
  public final LinearLayout headerBack;

  @NonNull
  public final LinearLayout llXieyi;

  @NonNull
  public final ClickImageView mobileBackIv;

  @NonNull
  public final ClearEditText mobileCode;

  @NonNull
  public final ImageView mobileCodeFirstEye;

  @NonNull
  public final ImageView mobileCodeSecondEye;

  @NonNull
  public final ClearEditText mobileCoding;

  @NonNull
  public final Button mobileGetCode;

  @NonNull
  public final Button mobileLogining;

  @NonNull
  public final ClearEditText mobileNumber;

  @NonNull
  public final LinearLayout mobilePass01;

  @NonNull
  public final ClearEditText mobileRepaassCode;

  @NonNull
  public final TextView resetPassword;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final View vCountryCodeLine;

  @NonNull
  public final CheckBox xieyiCheck;

  /**
   * Only assigns fields: bind is the sole caller, since the constructor is private, and bind has
   * already checked every argument for null.
   */
  private MobileRegistrationBinding(@NonNull LinearLayout rootView, @NonNull TextView agreenmentTv,
      @NonNull LinearLayout headerBack, @NonNull LinearLayout llXieyi,
      @NonNull ClickImageView mobileBackIv, @NonNull ClearEditText mobileCode,
      @NonNull ImageView mobileCodeFirstEye, @NonNull ImageView mobileCodeSecondEye,
      @NonNull ClearEditText mobileCoding, @NonNull Button mobileGetCode,
      @NonNull Button mobileLogining, @NonNull ClearEditText mobileNumber,
      @NonNull LinearLayout mobilePass01, @NonNull ClearEditText mobileRepaassCode,
      @NonNull TextView resetPassword, @NonNull TextView tvCountryCode,
      @NonNull View vCountryCodeLine, @NonNull CheckBox xieyiCheck) {
    this.rootView = rootView;
    this.agreenmentTv = agreenmentTv;
    this.headerBack = headerBack;
    this.llXieyi = llXieyi;
    this.mobileBackIv = mobileBackIv;
    this.mobileCode = mobileCode;
    this.mobileCodeFirstEye = mobileCodeFirstEye;
    this.mobileCodeSecondEye = mobileCodeSecondEye;
    this.mobileCoding = mobileCoding;
    this.mobileGetCode = mobileGetCode;
    this.mobileLogining = mobileLogining;
    this.mobileNumber = mobileNumber;
    this.mobilePass01 = mobilePass01;
    this.mobileRepaassCode = mobileRepaassCode;
    this.resetPassword = resetPassword;
    this.tvCountryCode = tvCountryCode;
    this.vCountryCodeLine = vCountryCodeLine;
    this.xieyiCheck = xieyiCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobileRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root is inflated without layout parameters from a
    // parent and is not placed in any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobileRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns this layout's own root rather than the parent,
    // which bind needs for its cast to LinearLayout; the view is then added by hand.
    View root = inflater.inflate(R.layout.mobile_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobileRegistrationBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    // The normal exit is the return at the end of this block. Only a break reaches the throw, so
    // the code after the block runs solely for a missing view.
    missingId: {
      id = R.id.agreenment_tv;
      TextView agreenmentTv = ViewBindings.findChildViewById(rootView, id);
      if (agreenmentTv == null) {
        break missingId;
      }

      id = R.id.header_back;
      LinearLayout headerBack = ViewBindings.findChildViewById(rootView, id);
      if (headerBack == null) {
        break missingId;
      }

      id = R.id.ll_xieyi;
      LinearLayout llXieyi = ViewBindings.findChildViewById(rootView, id);
      if (llXieyi == null) {
        break missingId;
      }

      id = R.id.mobile_back_iv;
      ClickImageView mobileBackIv = ViewBindings.findChildViewById(rootView, id);
      if (mobileBackIv == null) {
        break missingId;
      }

      id = R.id.mobile_code;
      // findChildViewById returns a generic type, so this assignment casts to ClearEditText. An
      // element with this ID but of another class raises ClassCastException rather than the
      // missing-view error.
      ClearEditText mobileCode = ViewBindings.findChildViewById(rootView, id);
      if (mobileCode == null) {
        break missingId;
      }

      id = R.id.mobile_code_first_eye;
      ImageView mobileCodeFirstEye = ViewBindings.findChildViewById(rootView, id);
      if (mobileCodeFirstEye == null) {
        break missingId;
      }

      id = R.id.mobile_code_second_eye;
      ImageView mobileCodeSecondEye = ViewBindings.findChildViewById(rootView, id);
      if (mobileCodeSecondEye == null) {
        break missingId;
      }

      id = R.id.mobile_coding;
      ClearEditText mobileCoding = ViewBindings.findChildViewById(rootView, id);
      if (mobileCoding == null) {
        break missingId;
      }

      id = R.id.mobile_get_code;
      Button mobileGetCode = ViewBindings.findChildViewById(rootView, id);
      if (mobileGetCode == null) {
        break missingId;
      }

      id = R.id.mobile_logining;
      Button mobileLogining = ViewBindings.findChildViewById(rootView, id);
      if (mobileLogining == null) {
        break missingId;
      }

      id = R.id.mobile_number;
      ClearEditText mobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumber == null) {
        break missingId;
      }

      id = R.id.mobile_pass01;
      LinearLayout mobilePass01 = ViewBindings.findChildViewById(rootView, id);
      if (mobilePass01 == null) {
        break missingId;
      }

      id = R.id.mobile_repaass_code;
      ClearEditText mobileRepaassCode = ViewBindings.findChildViewById(rootView, id);
      if (mobileRepaassCode == null) {
        break missingId;
      }

      id = R.id.reset_password;
      TextView resetPassword = ViewBindings.findChildViewById(rootView, id);
      if (resetPassword == null) {
        break missingId;
      }

      id = R.id.tv_country_code;
      TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.v_country_code_line;
      View vCountryCodeLine = ViewBindings.findChildViewById(rootView, id);
      if (vCountryCodeLine == null) {
        break missingId;
      }

      // This is the last of the seventeen checks. If, say, only tv_country_code and xieyi_check
      // are absent, the break at tv_country_code fires first and the message names tv_country_code
      // alone.
      id = R.id.xieyi_check;
      CheckBox xieyiCheck = ViewBindings.findChildViewById(rootView, id);
      if (xieyiCheck == null) {
        break missingId;
      }

      // The root cast follows all lookups, so a root that is not a LinearLayout fails with
      // ClassCastException only after every child has been found.
      return new MobileRegistrationBinding((LinearLayout) rootView, agreenmentTv, headerBack,
          llXieyi, mobileBackIv, mobileCode, mobileCodeFirstEye, mobileCodeSecondEye, mobileCoding,
          mobileGetCode, mobileLogining, mobileNumber, mobilePass01, mobileRepaassCode, resetPassword,
          tvCountryCode, vCountryCodeLine, xieyiCheck);
    }
    // getResourceName maps the integer ID back to its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
