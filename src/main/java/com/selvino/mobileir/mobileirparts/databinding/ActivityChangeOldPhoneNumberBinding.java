/*
 * Gives typed, final access to the views of the activity_change_old_phone_number layout. Either
 * inflate overload builds the tree from that layout and passes its root to bind. bind looks up ten
 * child ids in a fixed order. It calls the private constructor only when all ten are found, and
 * otherwise throws. Callers then reach each widget through a public field and show the outermost
 * LinearLayout through getRoot.
 */
package com.selvino.mobileir.mobileirparts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.utils.ClearEditText;
import com.selvino.mobileir.mobileirparts.view.ChangePhoneNumberStepView;

public final class ActivityChangeOldPhoneNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ChangePhoneNumberStepView changepHonenumberStepview;

  @NonNull
  public final ClearEditText mobileCoding;

  @NonNull
  public final TextView mobileGetCode;

  @NonNull
  public final LinearLayout mobileLoginLayout;

  @NonNull
  public final ClearEditText mobileNumber;

  @NonNull
  public final LinearLayout mobilePass01;

  @NonNull
  public final Button next;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final View vCountryCodeLine;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private ActivityChangeOldPhoneNumberBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView back, @NonNull ChangePhoneNumberStepView changepHonenumberStepview,
      @NonNull ClearEditText mobileCoding, @NonNull TextView mobileGetCode,
      @NonNull LinearLayout mobileLoginLayout, @NonNull ClearEditText mobileNumber,
      @NonNull LinearLayout mobilePass01, @NonNull Button next, @NonNull TextView tvCountryCode,
      @NonNull View vCountryCodeLine) {
    this.rootView = rootView;
    this.back = back;
    this.changepHonenumberStepview = changepHonenumberStepview;
    this.mobileCoding = mobileCoding;
    this.mobileGetCode = mobileGetCode;
    this.mobileLoginLayout = mobileLoginLayout;
    this.mobileNumber = mobileNumber;
    this.mobilePass01 = mobilePass01;
    this.next = next;
    this.tvCountryCode = tvCountryCode;
    this.vCountryCodeLine = vCountryCodeLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeOldPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the root's own
    // layout_ attributes are dropped until it is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeOldPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the inflated root rather than parent.
    // parent is still passed so the root gets layout params that fit it, and attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_change_old_phone_number, parent, false);
    if (attachToParent) {
      // Runs before bind, so a layout that then fails lookup is still left in parent. A true
      // attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeOldPhoneNumberBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each search, so a break leaves the id of the view just missed. Because
      // lookups run in this order, if mobile_number and next were both absent the message would
      // name mobile_number.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.changep_honenumber_stepview;
      ChangePhoneNumberStepView changepHonenumberStepview = ViewBindings.findChildViewById(rootView, id);
      if (changepHonenumberStepview == null) {
        break missingId;
      }

      id = R.id.mobile_coding;
      ClearEditText mobileCoding = ViewBindings.findChildViewById(rootView, id);
      if (mobileCoding == null) {
        break missingId;
      }

      id = R.id.mobile_get_code;
      TextView mobileGetCode = ViewBindings.findChildViewById(rootView, id);
      if (mobileGetCode == null) {
        break missingId;
      }

      id = R.id.mobile_login_layout;
      LinearLayout mobileLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (mobileLoginLayout == null) {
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

      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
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

      return new ActivityChangeOldPhoneNumberBinding((LinearLayout) rootView, back,
          changepHonenumberStepview, mobileCoding, mobileGetCode, mobileLoginLayout, mobileNumber,
          mobilePass01, next, tvCountryCode, vCountryCodeLine);
    }
    // getResourceName turns the numeric id back into a readable name of the form package:id/entry,
    // for example one ending in id/back, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
